/*
 * Lets a user create or edit a machine-rental request held in mRentInfo. A NeedInfo passed under
 * the bundle key "RentInfo" is edited; otherwise a new one is filled from AppConfig. Clicks go
 * through onViewClicked to a location search, a time picker or submission, and map, gallery and
 * camera results come back through onActivityResult into mRentInfo or mInfoList. mInfoList backs
 * the image grid and keeps a trailing "0" add slot until nine images fill it. Submission checks
 * the fields, builds a comma-separated picUrl on a pool thread, then sends an add or update
 * request on the UI thread and finishes with an "update" result.
 */
package com.evvobex.driversleague.home.excavator;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.dm.library.http.JsonResult;
import com.dm.library.utils.StringUtils;
import com.dm.library.utils.TimeUtils;
import com.dm.library.utils.ToastUtil;
import com.dm.library.widgets.ClearEditText;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.common.EvvobexThreadPool;
import com.evvobex.driversleague.dialog.ImgFullFragment;
import com.evvobex.driversleague.home.dialog.ImgFullDialog;
import com.evvobex.driversleague.home.dialog.PopupUtils;
import com.evvobex.driversleague.home.entertainment.adapter.AddImgAdapter;
import com.evvobex.driversleague.home.excavator.model.NeedInfo;
import com.evvobex.driversleague.home.map.SearchLocationActivity;
import com.evvobex.driversleague.home.model.ImgInfo;
import com.evvobex.driversleague.home.model.MediaFile;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.oss.OssCallback;
import com.evvobex.driversleague.oss.OssSync;
import com.evvobex.driversleague.oss.model.OssFileInfo;
import com.evvobex.driversleague.utils.CheckTextWatcher;
import com.evvobex.driversleague.utils.FileUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 发布需求
 */
public class NeedAddActivity extends BaseActivity {

    @BindView(R.id.titleEditText)
    ClearEditText titleEditText;
    @BindView(R.id.startTimeTextView)
    TextView startTimeTextView;
    @BindView(R.id.typeEditText)
    ClearEditText typeEditText;
    @BindView(R.id.addressEditText)
    TextView addressEditText;
    @BindView(R.id.infoEditText)
    ClearEditText infoEditText;
    @BindView(R.id.infoCountWords)
    TextView infoCountWords;
    @BindView(R.id.msgEditText)
    ClearEditText msgEditText;
    @BindView(R.id.msgCountWords)
    TextView msgCountWords;
    @BindView(R.id.addImgRecyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.appCompatButton)
    AppCompatButton appCompatButton;

    private PopupUtils mPopupUtils;
    /**
     * Adapter for the three-column image grid. It is still null during the first changeAddImgInfo
     * call in initView, which is why that method checks it.
     */
    private AddImgAdapter mAddImgAdapter;
    /**
     * Grid entries in display order. Type "2" entries are local files picked or shot here, type
     * "3" entries are URLs from an existing picUrl, and a "0" entry is the add slot kept last.
     */
    private List<ImgInfo> mInfoList = new ArrayList<>();
    private LatLng mLatLng;//位置
    private String mAddress;//地址
    private String mAddressName;//地址名称
    /**
     * True when no NeedInfo arrived in the bundle. It selects AddNeedMachine over
     * UpdateNeedMachine and decides whether an empty image list clears picUrl.
     */
    boolean isAddRent = false;
    private NeedInfo mRentInfo;//实体类
    /**
     * Request codes for startActivityForResult. checkPicPermissions passes the image codes through
     * unchanged, and onActivityResult branches on all three.
     */
    private static final int ADD_MAP = 5;//地图
    private static final int RESULT_LOAD_IMAGE = 6;// 图片
    private static final int RESULT_CAMERA_IMAGE = 7;// 拍照
    /**
     * Index of a grid entry to replace with the next image, set for type "1" entries. A value of
     * -1, or any index past the end of the list, means the image is inserted before the add slot
     * instead.
     */
    private int updateItem = -1;//图片更换

    /**
     * Restores tempFilePath before the layout loads, so a camera result delivered to a recreated
     * activity can still find the photo file.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            tempFilePath = savedInstanceState.getString("tempFilePath");
        }
        setContentView(R.layout.excavator_need_add);
        setTitle("发布挖机求租");
    }

    /**
     * Keeps the camera target path across recreation, because this activity may be destroyed while
     * the camera app is in front.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("tempFilePath", tempFilePath);
    }

    /**
     * For a new request, the owner fields and creation time come from AppConfig. For an edit, the
     * form and the existing images are filled from the passed NeedInfo.
     */
    @Override
    protected void initView() {
        mRentInfo = (NeedInfo) getBundle().getSerializable("RentInfo");
        if (mRentInfo == null) {
            isAddRent = true;
            mRentInfo = new NeedInfo();
            mRentInfo.setUserName(AppConfig.getName());
            mRentInfo.setUserNum(AppConfig.getUserNum());
            mRentInfo.setUserPhone(AppConfig.getPhone());
            mRentInfo.setUserPhoto(AppConfig.getPhoto());
            mRentInfo.setCreateTime(TimeUtils.getCurrentTimeInString());
        }

        // 输入检测，控制提交按钮的样式
        CheckTextWatcher watcher = new CheckTextWatcher(appCompatButton);
        // The submit button's background only reflects whether these five views all have text.
        // addNeedMachine does its own checks, and it does not check the address.
        watcher.addEditText(titleEditText, startTimeTextView, typeEditText, addressEditText, infoEditText);
        watcher.setListener(new CheckTextWatcher.CheckTextListener() {
            @Override
            public void allHasContent(boolean isHasContent) {
                if (isHasContent) {
                    appCompatButton.setBackgroundResource(R.drawable.regist_selete);
                } else {
                    appCompatButton.setBackgroundResource(R.drawable.enable_bg);
                }
            }
        });

        infoEditText.setCountWords(300);
        infoEditText.setCountTextView(infoCountWords);

        msgEditText.setCountWords(125);
        msgEditText.setCountTextView(msgCountWords);

        // Starts the list with only the add slot. Because the list is empty, changeAddImgInfo
        // appends the slot and skips the adapter, which does not exist yet.
        mInfoList = new ArrayList<>();
        changeAddImgInfo(new ImgInfo("0"));
        mPopupUtils = new PopupUtils(this);
        mAddImgAdapter = new AddImgAdapter();
        mAddImgAdapter.setRecyclerGrid(mContext, recyclerView, 3);
        mAddImgAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (checkClick(view.getId())) return;
                if (view.getId() == R.id.addImg) {
                    hideSoftKey(titleEditText);
                    // changeImg decides from the entry's type whether to preview and delete an
                    // image or to offer camera and album.
                    changeImg(mAddImgAdapter.getItem(position), view, position);
                }
            }
        });

        //修改数据
        if (!isAddRent) {
            // Each comma-separated stored URL becomes a type "3" entry inserted before the add
            // slot; for example, "a,b" yields [a, b, slot].
            if (!StringUtils.isEmpty(mRentInfo.getPicUrl())) {
                String[] split = mRentInfo.getPicUrl().split(",");
                for (String url : split) {
                    changeAddImgInfo(new ImgInfo("3").setPath(url));
                }
            }
            titleEditText.setText(StringUtils.toSting(mRentInfo.getTitle()));
            startTimeTextView.setText(StringUtils.toSting(mRentInfo.getNeedTime()));
            typeEditText.setText(StringUtils.toSting(mRentInfo.getModelInfo()));
            addressEditText.setText(StringUtils.toSting(mRentInfo.getAddress()));
            infoEditText.setText(StringUtils.toSting(mRentInfo.getMoreInfo()));
            msgEditText.setText(StringUtils.toSting(mRentInfo.getRemark()));
        }
        // Hands the filled list to the adapter once, after all initial entries are in place.
        mAddImgAdapter.setNewData(mContext, mInfoList);
    }

    @OnClick({R.id.addLatTextView, R.id.appCompatButton, R.id.startTimeTextView})
    public void onViewClicked(View view) {
        // Routes the three views wired in NeedAddActivity_ViewBinding. The location search answers
        // with ADD_MAP in onActivityResult.
        if (checkClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.addLatTextView:
                hideSoftKey(titleEditText);
                startActivityForResult(SearchLocationActivity.class, ADD_MAP);
                break;
            case R.id.startTimeTextView:
                showStartTimePickerView();
                break;
            case R.id.appCompatButton:
                addNeedMachine();
                break;
        }
    }

    private TimePickerView mStartTimePickerView;

    /**
     * 选择开始时间
     */
    private void showStartTimePickerView() {
        hideSoftKey(infoEditText);
        // A picker that is still showing is dismissed before it is shown again.
        if (mStartTimePickerView != null && mStartTimePickerView.isShowing()) {
            mStartTimePickerView.dismiss();
        }
        // The picker is built once and reused, so start (now plus one hour) and end (now plus six
        // months) are fixed when it first opens.
        if (mStartTimePickerView == null) {

            Calendar start = Calendar.getInstance();
            start.add(Calendar.HOUR, 1);

            //结束时间
            Calendar end = Calendar.getInstance();
            // 当前月添加6个月后的月份
            end.add(Calendar.MONTH, 6);

            // Only the year, month, day and hour wheels are enabled, with minutes and seconds off,
            // which is why the shown text is completed with ":00:00".
            mStartTimePickerView = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // Times before start are replaced by start. For example, if the picker first
                    // opened at 10:20, start is 11:20, and choosing 09:00 today stores 11:20 in
                    // needTime instead of the chosen time.
                    if (date.getTime() < start.getTimeInMillis()) {
                        //开始时间不小于当前时间,如果选择的时间小于当前时间，当前时间的下一个小时为开始时间
                        startTimeTextView.setText(String.format("%s:00:00", TimeUtils.getTime(start.getTimeInMillis(), TimeUtils.DEFAULT_HH)));
                        mRentInfo.setNeedTime(TimeUtils.getTime(start.getTimeInMillis()));
                    } else {
                        startTimeTextView.setText(String.format("%s:00:00", TimeUtils.getTime(date, TimeUtils.DEFAULT_HH)));
                        mRentInfo.setNeedTime(TimeUtils.getTime(date.getTime()));
                    }
                }
            })
                    .setType(new boolean[]{true, true, true, true, false, false})
                    .setDate(Calendar.getInstance())
                    .setSubCalSize(15)
                    .setContentTextSize(15)
                    //年月日时分秒的范围
                    .setRangDate(start, end)
                    .build();
        }
        mStartTimePickerView.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored before any request code is handled.
        if (resultCode != RESULT_OK) return;
        if (requestCode == ADD_MAP) {//地图
            // The map result may omit LatLng or Address, and each is stored only when present. The
            // location is saved as "lat,lng", for example "30.5,114.3".
            mLatLng = data.getParcelableExtra("LatLng");
            mAddress = data.getStringExtra("Address");
            mAddressName = data.getStringExtra("name");
            if (mAddress != null) {
                addressEditText.setText(mAddress);
                mRentInfo.setAddress(mAddress);
            }
            if (mLatLng != null) {
                mRentInfo.setLocationInfo(mLatLng.latitude + "," + mLatLng.longitude);
            }
        } else if (requestCode == RESULT_LOAD_IMAGE) {//相册
            Uri selectedImage = data.getData(); // 获取系统返回的照片的Uri
            // Resolves the picked content Uri to a file path through the MediaStore DATA column.
            // An empty cursor or a null path ends with no image added.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = mContext.getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);// 从系统表查询选中的图片
            if (cursor == null || !cursor.moveToFirst()) { // 将光标移至开头
                if (cursor != null) cursor.close();
                return;
            }
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]); // 获取文件路径的index
            String imgPath = cursor.getString(columnIndex); // 获取文件路径字符串路径
            cursor.close(); // 关闭游标
            if (imgPath == null) return;
            File imgFile = new File(imgPath);
            // A file that does not exist is dropped. Otherwise it enters the grid as a local type
            // "2" entry, replacing the updateItem entry if one is set.
            if (imgFile.exists()) {
                changeAddImgInfo(new ImgInfo("2").setPath(imgFile.getAbsolutePath()));
            }
        } else if (requestCode == RESULT_CAMERA_IMAGE) {//拍照
            // tempFilePath was set by checkPicPermissions before the camera launched, and restored
            // in onCreate if the activity was recreated.
            File imgFile = new File(tempFilePath);
            if (imgFile.exists()) {
                changeAddImgInfo(new ImgInfo("2").setPath(imgFile.getAbsolutePath()));
            }
        }
    }

    /**
     * Absolute path of the file the camera writes to; it is saved in onSaveInstanceState.
     */
    private String tempFilePath;

    /**
     * 获取权限后拍照或打开相册选择图片
     *
     * @param requestCode
     */
    private void checkPicPermissions(final int requestCode) {
        // Requests camera and storage permissions, then opens the camera or the gallery.
        // requestCode is passed through so onActivityResult can tell the two apart. If any
        // permission is refused, nothing opens.
        RxPermissions rxPermissions = new RxPermissions(this);

        setDisposable(rxPermissions
                .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {

                    @Override
                    public void accept(Boolean granted) {
                        try {
                            if (granted) {
                                if (requestCode == RESULT_CAMERA_IMAGE) {
                                    // Creates the target file first, so its path can be handed to
                                    // the camera and remembered for the result.
                                    File imgFile = FileUtils.createTempFile(".jpg");
                                    tempFilePath = imgFile.getAbsolutePath();
                                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    if (Build.VERSION.SDK_INT >= 24) {
                                        Uri photoURI = FileProvider.getUriForFile(mContext, "com.evvobex.driversleague.fileprovider", imgFile);
                                        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                                    } else {
                                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imgFile));
                                    }
                                    startActivityForResult(takePictureIntent, requestCode);
                                } else {
                                    Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                    startActivityForResult(i, requestCode);
                                }
                            }
                        } catch (Throwable th) {
                            // Any failure while creating the file or starting the camera or
                            // gallery is reported with a toast instead of crashing.
                            ToastUtil.getInstant().show(mContext, "不支持操作相册");
                        }
                    }
                }));
    }

    /**
     * 提交挖机求租信息
     */
    private void addNeedMachine() {

        // Checks title, model and need time in that order and stops at the first empty one with a
        // toast; description and remark may be empty. Values are written into mRentInfo as they
        // pass, so a later failure leaves the earlier ones set.
        String title = titleEditText.getText().toString().trim();
        if (StringUtils.isEmpty(title)) {
            ToastUtil.getInstant().show(mContext, "标题不能为空");
            return;
        }
        mRentInfo.setTitle(title);

        String modelInfo = typeEditText.getText().toString().trim();
        if (StringUtils.isEmpty(modelInfo)) {
            ToastUtil.getInstant().show(mContext, "型号不能为空");
            return;
        }
        mRentInfo.setModelInfo(modelInfo);

        if (StringUtils.isEmpty(mRentInfo.getNeedTime())) {
            ToastUtil.getInstant().show(mContext, "时间不能为空");
            return;
        }

        String moreInfo = infoEditText.getText().toString().trim();
        mRentInfo.setMoreInfo(moreInfo);

        String remark = msgEditText.getText().toString().trim();
        mRentInfo.setRemark(remark);

        // Image handling runs on EvvobexThreadPool, and the request itself is sent back on the UI
        // thread.
        show();
        EvvobexThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                final List<MediaFile> imgList = new ArrayList<>();
                for (ImgInfo info : mInfoList) {
                    // Local type "2" images go through OssSync.compressImgFile. Only its onSuccess
                    // adds the uploaded file name and request id to imgList, so a failed upload
                    // contributes nothing.
                    if (info != null && info.getType().equals("2")) {
                        final MediaFile mediaFile = new MediaFile();
                        File file = new File(info.getPath());
                        OssSync.instance().compressImgFile(mContext, file, 1080, "Image", "PicUrl", ".jpg", new OssCallback() {
                            @Override
                            protected void onSuccess(OssFileInfo data) {
                                mediaFile.setImgURL(data.getFileName());
                                mediaFile.setTaskId(data.getRequestId());
                                imgList.add(mediaFile);
                            }
                        });
                    } else if (info != null && info.getType().equals("3")) {
                        MediaFile mediaFile = new MediaFile();
                        mediaFile.setImgURL(info.getPath());
                        mediaFile.setTaskId(info.getTaskId());
                        imgList.add(mediaFile);
                    }
                }
                // With no images, a new post keeps whatever picUrl value it already had; an edited
                // post is cleared.
                if (imgList.size() > 0 || !isAddRent) {
                    // Joins the non-empty URLs with commas and no trailing separator; for example,
                    // ["a", "", "b"] gives "a,b".
                    StringBuilder ossUrl = new StringBuilder();
                    for (MediaFile mediaFile : imgList) {
                        if (StringUtils.isEmpty(mediaFile.getImgURL())) continue;
                        if (ossUrl.length() > 0) {
                            ossUrl.append(",");
                            ossUrl.append(mediaFile.getImgURL());
                        } else {
                            ossUrl.append(mediaFile.getImgURL());
                        }
                    }
                    mRentInfo.setPicUrl(ossUrl.toString());
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Add and update differ in two ways. Update resets checkState to "0", and
                        // it returns the saved NeedInfo to the caller under "RentInfo".
                        if (isAddRent) {
                            HttpManager.getInformationPublishControl()
                                    .AddNeedMachine(mContext, mRentInfo, new PostCallBack<String>() {
                                        @Override
                                        public void onSuccess(JsonResult<String> result) {
                                            setResult(new Intent().putExtra("update", true));
                                            showToastAndFinish(result.getMessage());
                                        }
                                    });
                        } else {
                            mRentInfo.setCheckState("0");
                            HttpManager.getInformationPublishControl()
                                    .UpdateNeedMachine(mContext, mRentInfo, new PostCallBack<NeedInfo>() {
                                        @Override
                                        public void onSuccess(JsonResult<NeedInfo> result) {
                                            setResult(new Intent().putExtra("update", true).putExtra("RentInfo", result.getData()));
                                            showToastAndFinish(result.getMessage());
                                        }
                                    });
                        }
                    }
                });

            }
        });
    }

    /**
     * 图片更换
     *
     * @param info
     * @param view
     * @param position
     */
    private void changeImg(ImgInfo info, View view, final int position) {
        // Type "2" and "3" entries open a full-size preview whose delete action removes the entry.
        // A "1" entry records its position for replacement and then, like "0" and any other type,
        // reaches the camera/album popup.
        if (info == null || view == null) return;
        switch (info.getType()) {
            case "1":
                updateItem = position;
                break;
            case "2":
                ImgFullDialog.showImageView(this, info.getPath(), new ImgFullFragment.OnClickListener() {
                    @Override
                    public boolean onClick(View selectView, final Dialog dis) {
                        mPopupUtils.openDelPhoto(selectView, new PopupUtils.PhotoDel() {
                            @Override
                            public void onCamera(View itemView) {
                                dis.dismiss();
                                // Deletes the previewed entry at the captured position, then lets
                                // restoreAddSlot bring the add slot back if the grid had been
                                // full.
                                mInfoList.remove(position);
                                restoreAddSlot();
                                mAddImgAdapter.setNewData(mContext, mInfoList);
                            }

                            @Override
                            public void onCancle(View itemView) {
                                dis.dismiss();
                            }
                        });
                        return true;
                    }
                });
                return;
            case "3":
                // Remote entries use the OSS preview but the same delete flow as local ones.
                ImgFullDialog.showOssImageView(this, info.getPath(), new ImgFullFragment.OnClickListener() {
                    @Override
                    public boolean onClick(View selectView, final Dialog dis) {
                        mPopupUtils.openDelPhoto(selectView, new PopupUtils.PhotoDel() {
                            @Override
                            public void onCamera(View itemView) {
                                dis.dismiss();
                                mInfoList.remove(position);
                                restoreAddSlot();
                                mAddImgAdapter.setNewData(mContext, mInfoList);
                            }

                            @Override
                            public void onCancle(View itemView) {
                                dis.dismiss();
                            }
                        });
                        return true;
                    }
                });
                return;
        }
        mPopupUtils.openPhotoSelect(view, new PopupUtils.PhotoSelect() {
            @Override
            public void onCamera(View itemView) {
                checkPicPermissions(RESULT_CAMERA_IMAGE);
            }

            @Override
            public void onAlbum(View itemView) {
                checkPicPermissions(RESULT_LOAD_IMAGE);
            }
        });
    }

    private void restoreAddSlot() {
        // Appends a "0" add slot unless the last entry already is one. For example, nine images
        // become eight images plus the slot after a delete.
        if (mInfoList.isEmpty() || !"0".equals(mInfoList.get(mInfoList.size() - 1).getType())) {
            mInfoList.add(new ImgInfo("0"));
        }
    }

    /**
     * 改变图片集合信息
     *
     * @param info
     */
    private void changeAddImgInfo(ImgInfo info) {
        // Without a valid updateItem, a new entry goes just before the trailing add slot, so
        // [slot] becomes [img, slot]. Once the list holds nine entries, the slot itself is
        // replaced and the ninth image leaves no slot. An empty list takes the entry as it is,
        // which is how initView puts in the first slot.
        if (updateItem < 0 || mInfoList.size() <= updateItem) {
            if (mInfoList.size() < 1) {
                mInfoList.add(info);
            } else if (mInfoList.size() < 9) {// 不能超过9个
                mInfoList.add(mInfoList.size() - 1, info);
            } else {
                mInfoList.set(mInfoList.size() - 1, info);
            }
        } else {
            // A valid updateItem replaces that entry and is then reset, so only one image takes
            // its place.
            mInfoList.set(updateItem, info);
            updateItem = -1;
        }
        // The adapter is absent during initView's first call; every later call refreshes the grid.
        if (mAddImgAdapter != null) {
            mAddImgAdapter.setNewData(mContext, mInfoList);
            mAddImgAdapter.notifyDataSetChanged();
        }
    }

}
