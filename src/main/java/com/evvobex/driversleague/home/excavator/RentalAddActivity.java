/*
 * Form screen that creates a new excavator rental listing or edits an existing one, depending on
 * whether a RentalInfo arrives in the start bundle. Text fields, a chosen start time, an address
 * and coordinates from a map search, and up to nine images are collected into mRentInfo. Images
 * are held in mInfoList, which usually ends in a type "0" add slot and is shown by a three-column
 * grid. When submitted, a worker thread builds the comma-joined picture URL list, uploading images
 * with type "2" and reusing images with type "3". The UI thread then sends an add or update
 * request and returns an "update" flag to the caller. tempFilePath survives activity recreation so
 * that a camera result can still be found.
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
import com.evvobex.driversleague.home.excavator.model.RentalInfo;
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
 * 租挖机
 */
public class RentalAddActivity extends BaseActivity {

    @BindView(R.id.titleEditText)
    ClearEditText titleEditText;
    @BindView(R.id.addressEditText)
    TextView addressEditText;
    @BindView(R.id.msgEditText)
    ClearEditText msgEditText;
    @BindView(R.id.typeEditText)
    ClearEditText typeEditText;
    @BindView(R.id.infoEditText)
    ClearEditText infoEditText;
    @BindView(R.id.appCompatButton)
    AppCompatButton appCompatButton;
    @BindView(R.id.startTimeTextView)
    TextView startTimeTextView;
    @BindView(R.id.addImgRecyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.infoCountWords)
    TextView infoCountWords;
    @BindView(R.id.msgCountWords)
    TextView msgCountWords;

    /**
     * Grid adapter; it is refreshed from mInfoList after every change to that list.
     */
    private AddImgAdapter mAddImgAdapter;
    /**
     * Image slots, most often ending with a type "0" add slot: "2" is a local file path and "3" is
     * a path already stored on the listing; at nine images the add slot is dropped.
     */
    private List<ImgInfo> mInfoList = new ArrayList<>();
    /**
     * True when no RentalInfo was passed in; it selects AddLetMachine or UpdateLetMachine on
     * submit.
     */
    boolean isAddRent = false;
    private RentalInfo mRentInfo;
    private LatLng mLatLng;
    private PopupUtils mPopupUtils;
    /**
     * Absolute path of the file the camera is asked to write; it is read back in onActivityResult
     * and saved in the instance state.
     */
    private String tempFilePath;
    private String mAddress;
    private String mAddressName;
    /**
     * Request codes 5, 6 and 7 are distinct so onActivityResult can tell map, gallery and camera
     * results apart.
     */
    private static final int ADD_MAP = 5;
    private TimePickerView mStartTimePickerView;

    @Override
    protected void initView() {
        // A missing "RentInfo" extra means a new listing, so the owner's name, number, phone,
        // photo and creation time are filled from AppConfig.
        mRentInfo = (RentalInfo) getBundle().getSerializable("RentInfo");
        if (mRentInfo == null) {
            isAddRent = true;
            mRentInfo = new RentalInfo();
            mRentInfo.setUserName(AppConfig.getName());
            mRentInfo.setUserNum(AppConfig.getUserNum());
            mRentInfo.setUserPhone(AppConfig.getPhone());
            mRentInfo.setUserPhoto(AppConfig.getPhoto());
            mRentInfo.setCreateTime(TimeUtils.getCurrentTimeInString());
        }


        // The submit button background switches between two drawables according to whether all
        // five watched fields have content; the remark field is not watched.
        CheckTextWatcher checkTextWatcher = new CheckTextWatcher(appCompatButton);
        checkTextWatcher.addEditText(titleEditText, startTimeTextView,
                typeEditText, addressEditText, infoEditText);
        checkTextWatcher.setListener(new CheckTextWatcher.CheckTextListener() {
            @Override
            public void allHasContent(boolean allContent) {
                if (allContent) {
                    appCompatButton.setBackgroundResource(R.drawable.regist_selete);
                } else {
                    appCompatButton.setBackgroundResource(R.drawable.enable_bg);
                }
            }
        });
        // Caps the description at 300 characters and the remark at 125, each with a live counter
        // view.
        infoEditText.setCountWords(300);
        infoEditText.setCountTextView(infoCountWords);
        msgEditText.setCountWords(125);
        msgEditText.setCountTextView(msgCountWords);

        mInfoList = new ArrayList<>();
        // The adapter is still null here, so this only seeds the list with the add slot and
        // triggers no refresh.
        changeAddImgInfo(new ImgInfo("0"));

        mPopupUtils = new PopupUtils(this);

        mAddImgAdapter = new AddImgAdapter();
        mAddImgAdapter.setRecyclerGrid(mContext, recyclerView, 3);
        mAddImgAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the addImg child reacts, after the keyboard is hidden, and the item at the
                // tapped position decides what happens.
                if (checkClick(view.getId())) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.addImg:
                        hideSoftKey(titleEditText);
                        changeImg(mAddImgAdapter.getItem(position), view, position);
                        break;
                }
            }
        });
        if (!isAddRent) {
            if (!StringUtils.isEmpty(mRentInfo.getPicUrl())) {
                // In edit mode each comma-separated stored path becomes a type "3" item inserted
                // before the add slot, so "a.jpg,b.jpg" gives [a, b, add].
                String[] picArray = mRentInfo.getPicUrl().split(",");
                for (String path : picArray) {
                    changeAddImgInfo(new ImgInfo("3").setPath(path));
                }
            }
            titleEditText.setText(StringUtils.toSting(mRentInfo.getTitle()));
            startTimeTextView.setText(StringUtils.toSting(mRentInfo.getLetTime()));
            typeEditText.setText(StringUtils.toSting(mRentInfo.getModelInfo()));
            addressEditText.setText(StringUtils.toSting(mRentInfo.getAddress()));
            infoEditText.setText(StringUtils.toSting(mRentInfo.getMoreInfo()));
            msgEditText.setText(StringUtils.toSting(mRentInfo.getRemark()));
        }
        // Shows the seeded list once the adapter exists.
        mAddImgAdapter.setNewData(mContext, mInfoList);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring the camera target path is needed because the camera app may run long enough
        // for this activity to be destroyed and recreated.
        if (savedInstanceState != null) {
            tempFilePath = savedInstanceState.getString("tempFilePath");
        }
        setContentView(R.layout.excavator_rental_add);
        setTitle("发布挖机出租");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("tempFilePath", tempFilePath);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so cancelled or failed results are ignored for all three
        // request codes.
        if (resultCode != -1) {
            return;
        }
        if (requestCode == ADD_MAP) {
            // 地图地址
            mLatLng = data.getParcelableExtra("LatLng");
            // The address is copied to the field and the listing only when present; coordinates
            // are stored as "latitude,longitude", e.g. 30.5 and 114.3 become "30.5,114.3".
            mAddress = data.getStringExtra("Address");
            mAddressName = data.getStringExtra("name");
            if (mAddress != null) {
                addressEditText.setText(mAddress);
                mRentInfo.setAddress(mAddress);
            }
            if (mLatLng != null) {
                mRentInfo.setLocationInfo(mLatLng.latitude + "," + mLatLng.longitude);
            }
        } else if (requestCode == RESULT_LOAD_IMAGE) {
            Uri selectImageUri = data.getData();
            // Resolves the picked content URI to a file path through the MediaStore DATA column;
            // the cursor is closed on both the found and not-found paths.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = mContext.getContentResolver().query(selectImageUri, filePathColumn, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String filePath = cursor.getString(columnIndex);
                cursor.close();
                if (filePath == null) return;
                File imageFile = new File(filePath);
                // Only a file that exists on disk becomes an image item.
                if (imageFile.exists()) {
                    changeAddImgInfo(new ImgInfo().setPath(imageFile.getAbsolutePath()));
                }
            } else if (cursor != null) {
                cursor.close();
            }
        } else if (requestCode == RESULT_CAMERA_IMAGE) {
            // Uses the path chosen before the camera was launched; the photo counts only if the
            // camera actually wrote the file.
            File imageFile = new File(tempFilePath);
            if (imageFile.exists()) {
                changeAddImgInfo(new ImgInfo().setPath(imageFile.getAbsolutePath()));
            }
        }
    }

    /**
     * checkClick can swallow the click before any action runs.
     */
    @OnClick({R.id.addLatTextView, R.id.appCompatButton, R.id.startTimeTextView})
    public void onViewClicked(View view) {
        if (checkClick(view.getId())) {
            return;
        }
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

    /**
     * The picker is built on the first call and reused later, so its allowed range is from one
     * hour after that first call to six months after it.
     */
    private void showStartTimePickerView() {
        hideSoftKey(infoEditText);
        // An already visible picker is dismissed before show is called again.
        if (mStartTimePickerView != null && mStartTimePickerView.isShowing()) {
            mStartTimePickerView.dismiss();
        }
        if (mStartTimePickerView == null) {
            Calendar startDate = Calendar.getInstance();
            startDate.add(Calendar.HOUR, 1);
            Calendar endDate = Calendar.getInstance();
            endDate.add(Calendar.MONTH, 6);
            mStartTimePickerView = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    // A time before the earliest allowed moment is pushed up to it; the field
                    // shows the hour followed by ":00:00", while the listing stores the full time
                    // string.
                    if (date.getTime() < startDate.getTimeInMillis()) {
                        startTimeTextView.setText(String.format("%s:00:00", TimeUtils.getTime(
                                startDate.getTimeInMillis(), TimeUtils.DEFAULT_HH)));
                        mRentInfo.setLetTime(TimeUtils.getTime(startDate.getTimeInMillis()));
                    } else {
                        startTimeTextView.setText(String.format("%s:00:00", TimeUtils.getTime(
                                date, TimeUtils.DEFAULT_HH)));
                        mRentInfo.setLetTime(TimeUtils.getTime(date.getTime()));
                    }
                }
            }).setType(new boolean[]{true, true, true, true, false, false}).setDate(Calendar
                    .getInstance()).setSubCalSize(15).setContentTextSize(15).setRangDate(startDate,
                    endDate).build();
        }
        mStartTimePickerView.show();
    }


    /**
     * Gallery and camera request codes, also passed to checkPicPermissions to pick the action.
     */
    private static final int RESULT_LOAD_IMAGE = 6;
    private static final int RESULT_CAMERA_IMAGE = 7;

    /**
     * Requests camera and both storage permissions together and starts the camera or gallery only
     * when the request emits true.
     */
    private void checkPicPermissions(final int requestCode) {
        RxPermissions rxPermissions = new RxPermissions(this);
        setDisposable(rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission
                .READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        try {
                            if (aBoolean) {
                                if (requestCode == RESULT_CAMERA_IMAGE) {
                                    // The temp file is created before launching the camera so its
                                    // path can be stored in tempFilePath for the result.
                                    File imageFile = FileUtils.createTempFile(".jpg");
                                    tempFilePath = imageFile.getAbsolutePath();
                                    Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        Uri contentTempUri = FileProvider.getUriForFile(mContext,
                                                "com.evvobex.driversleague.fileprovider", imageFile);
                                        pictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, contentTempUri);
                                    } else {
                                        pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
                                    }
                                    startActivityForResult(pictureIntent, requestCode);
                                } else {
                                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media
                                            .EXTERNAL_CONTENT_URI);
                                    startActivityForResult(intent, requestCode);
                                }
                            }
                        } catch (Throwable throwable) {
                            ToastUtil.getInstant().show(mContext, "不支持操作相册");
                        }
                    }
                }));
    }

    /**
     * Validates title, model and let time in that order and stops at the first empty one with a
     * toast; description and remark may be empty.
     */
    private void addNeedMachine() {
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
        if (StringUtils.isEmpty(mRentInfo.getLetTime())) {
            ToastUtil.getInstant().show(mContext, "时间不能为空");
            return;
        }
        String moreInfo = infoEditText.getText().toString().trim();
        mRentInfo.setMoreInfo(moreInfo);
        String remark = msgEditText.getText().toString().trim();
        mRentInfo.setRemark(remark);
        show();
        // Image collection runs off the UI thread, and only the network request is posted back to
        // the UI thread.
        EvvobexThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                final List<MediaFile> imgList = new ArrayList<>();
                for (ImgInfo imgInfo : mInfoList) {
                    // Type "2" items are compressed to a 1080 width and uploaded; each MediaFile
                    // joins imgList only inside onSuccess, so a failed upload adds nothing.
                    if (imgInfo != null && imgInfo.getType().equals("2")) {
                        final MediaFile mediaFile = new MediaFile();
                        File file = new File(imgInfo.getPath());
                        OssSync.instance().compressImgFile(mContext, file, 1080, "Image", "PicUrl",
                                ".jpg", new OssCallback() {
                                    @Override
                                    protected void onSuccess(OssFileInfo ossFileInfo) {
                                        mediaFile.setImgURL(ossFileInfo.getFileName());
                                        mediaFile.setTaskId(ossFileInfo.getRequestId());
                                        imgList.add(mediaFile);
                                    }
                                });
                    } else if (imgInfo != null && imgInfo.getType().equals("3")) {
                        MediaFile mediaFile = new MediaFile();
                        mediaFile.setImgURL(imgInfo.getPath());
                        mediaFile.setTaskId(imgInfo.getTaskId());
                        imgList.add(mediaFile);
                    }
                }
                // For a new listing with no images, picUrl keeps whatever value it already had.
                if (imgList.size() > 0 || !isAddRent) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (MediaFile mediaFile : imgList) {
                        // Entries with an empty URL are skipped, and commas go only between kept
                        // entries, so ["a", "", "b"] becomes "a,b".
                        if (StringUtils.isEmpty(mediaFile.getImgURL())) {
                            continue;
                        }
                        if (stringBuilder.length() > 0) {
                            stringBuilder.append(",");
                            stringBuilder.append(mediaFile.getImgURL());
                        } else {
                            stringBuilder.append(mediaFile.getImgURL());
                        }
                    }
                    mRentInfo.setPicUrl(stringBuilder.toString());
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both branches return "update"=true through setResult and finish; an edit
                        // also sends back the changed RentalInfo.
                        if (isAddRent) {
                            HttpManager.getInformationPublishControl().AddLetMachine(mContext, mRentInfo, new PostCallBack<String>() {
                                @Override
                                public void onSuccess(JsonResult<String> data) {
                                    Intent intent = new Intent();
                                    intent.putExtra("update", true);
                                    setResult(intent);
                                    showToastAndFinish(data.getMessage());
                                }
                            });
                        } else {
                            // An edited listing is sent with check state "0" before the update
                            // request.
                            mRentInfo.setCheckState("0");
                            HttpManager.getInformationPublishControl().UpdateLetMachine(mContext, mRentInfo, new PostCallBack<String>() {
                                @Override
                                public void onSuccess(JsonResult<String> data) {
                                    Intent intent = new Intent();
                                    intent.putExtra("update", true);
                                    intent.putExtra("RentalInfo", mRentInfo);
                                    setResult(intent);
                                    showToastAndFinish(data.getMessage());
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * Index of the slot the next picked image should replace; -1 means insert instead.
     */
    private int updateItem = -1;

    /**
     * Type "2" and "3" items open a full-screen viewer with a delete option and return. Type "1"
     * marks its index for replacement and then, like the "0" add slot, opens the camera or album
     * choice.
     */
    private void changeImg(final ImgInfo imgInfo, View view, final int position) {
        if (imgInfo == null || view == null) {
            return;
        }
        switch (imgInfo.getType()) {
            case "1":
                updateItem = position;
                break;
            case "2":
                ImgFullDialog.showImageView(RentalAddActivity.this, imgInfo.getPath(), new ImgFullFragment.OnClickListener() {
                    @Override
                    public boolean onClick(View view, final Dialog dialog) {
                        mPopupUtils.openDelPhoto(view, new PopupUtils.PhotoDel() {
                            @Override
                            public void onCamera(View view) {
                                dialog.dismiss();
                                // Removing at the captured position and then restoring the add
                                // slot keeps the list ending in a slot, e.g. nine images with no
                                // slot become eight images plus a slot.
                                mInfoList.remove(position);
                                restoreAddSlot();
                                mAddImgAdapter.setNewData(mContext, mInfoList);
                            }

                            @Override
                            public void onCancle(View view) {
                                dialog.dismiss();
                            }
                        });
                        return true;
                    }
                });
                return;
            case "3":
                ImgFullDialog.showOssImageView(RentalAddActivity.this, imgInfo.getPath(), new ImgFullFragment.OnClickListener() {
                    @Override
                    public boolean onClick(View view, final Dialog dialog) {
                        mPopupUtils.openDelPhoto(view, new PopupUtils.PhotoDel() {
                            @Override
                            public void onCamera(View view) {
                                dialog.dismiss();
                                mInfoList.remove(position);
                                restoreAddSlot();
                                mAddImgAdapter.setNewData(mContext, mInfoList);
                            }

                            @Override
                            public void onCancle(View view) {
                                dialog.dismiss();
                            }
                        });
                        return true;
                    }
                });
                return;
        }
        mPopupUtils.openPhotoSelect(view, new PopupUtils.PhotoSelect() {
            @Override
            public void onCamera(View view) {
                checkPicPermissions(RESULT_CAMERA_IMAGE);
            }

            @Override
            public void onAlbum(View view) {
                checkPicPermissions(RESULT_LOAD_IMAGE);
            }
        });
    }

    private void restoreAddSlot() {
        // Appends an add slot only when the list is empty or its last item is not already one, so
        // repeated deletions never stack slots.
        if (mInfoList.isEmpty() || !"0".equals(mInfoList.get(mInfoList.size() - 1).getType())) {
            mInfoList.add(new ImgInfo("0"));
        }
    }

    /**
     * Replaces the item at updateItem when it is valid and then resets it. Otherwise it inserts
     * the new item before the trailing add slot while the list has fewer than nine items, and at
     * nine it replaces the last item.
     */
    private void changeAddImgInfo(ImgInfo imgInfo) {
        if (updateItem >= 0 && mInfoList.size() > updateItem) {
            mInfoList.set(updateItem, imgInfo);
            updateItem = -1;
        } else {
            // An empty list only ever receives the add slot here, during setup.
            if (mInfoList.size() < 1) {
                mInfoList.add(imgInfo);
            } else if (mInfoList.size() < 9) {
                // E.g. [img1, add] (size 2) becomes [img1, img2, add]; at [8 images, add] (size 9)
                // the next image takes the add slot's place.
                mInfoList.add(mInfoList.size() - 1, imgInfo);
            } else {
                mInfoList.set(mInfoList.size() - 1, imgInfo);
            }
        }
        // Skipped during initView, before the adapter exists.
        if (mAddImgAdapter != null) {
            mAddImgAdapter.setNewData(mContext, mInfoList);
            mAddImgAdapter.notifyDataSetChanged();
        }
    }
}
