/*
 * Lets a user create or edit a parts listing: fill in text fields, pick a location, attach up to
 * nine photos, then submit it to the server. initView either builds a fresh PartsInfo from
 * AppConfig user data (add mode) or fills the form from a PartsInfo passed in the bundle (edit
 * mode). Photos live in mInfoList, whose items are typed by string: "0" is the trailing add-slot,
 * "2" a local file from the camera or gallery, "3" an existing URL taken from picUrl. Results of
 * the map, gallery and camera screens arrive in onActivityResult and go into mInfo or mInfoList.
 * On submit, addNeedMachine runs the photo step on a pool thread, then sends an add or update
 * request on the UI thread.
 */
package com.evvobex.driversleague.home.parts;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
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
import java.util.List;

public class PartsAddActivity extends BaseActivity {

    /**
     * Request codes for startActivityForResult, matched again in onActivityResult: 5 for the
     * location search, 6 for a gallery pick, 7 for a camera capture.
     */
    private static final int ADD_MAP = 5;
    private static final int RESULT_LOAD_IMAGE = 6;
    private static final int RESULT_CAMERA_IMAGE = 7;

    /**
     * Location chosen on the map screen; the address is copied into mInfo and the coordinates are
     * joined as "lat,lng".
     */
    private LatLng mLatLng;
    private String mAddress;
    private String mAddressName;

    @BindView(R.id.titleEditText)
    ClearEditText titleEditText;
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

    private AddImgAdapter mAddImgAdapter;
    /**
     * Photo items shown in the grid, normally ending with a "0" add-slot; replaced with a new list
     * in initView.
     */
    private List<ImgInfo> mInfoList = new ArrayList<>();
    PartsInfo mInfo;
    private PopupUtils mPopupUtils;

    /**
     * Set only when the bundle holds no PartsInfo; it then picks AddPartsInfo over UpdatePartsInfo
     * and decides whether an empty photo list clears picUrl.
     */
    boolean isAddInfo = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The camera writes its photo to tempFilePath; restoring it here keeps the path if the
        // activity is recreated while the camera app is in front.
        if (savedInstanceState != null) {
            tempFilePath = savedInstanceState.getString("tempFilePath");
        }

        setContentView(R.layout.parts_add);

        setTitle("发布配件信息");

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate so a camera result can still find its file.
        outState.putString("tempFilePath", tempFilePath);
    }

    @Override
    protected void initView() {
        // A missing "PartsInfo" entry means add mode, so a new record is built and stamped with
        // the current user's details and the current time.
        mInfo = (PartsInfo) getBundle().getSerializable("PartsInfo");
        if (mInfo == null) {
            isAddInfo = true;
            mInfo = new PartsInfo();
            mInfo.setUserName(AppConfig.getName());
            mInfo.setUserNum(AppConfig.getUserNum());
            mInfo.setUserPhone(AppConfig.getPhone());
            mInfo.setUserPhoto(AppConfig.getPhoto());
            mInfo.setCreateTime(TimeUtils.getCurrentTimeInString());
        }

        // Watches the four required inputs and swaps the button background between two drawables,
        // depending on whether all of them hold content.
        CheckTextWatcher watcher = new CheckTextWatcher(appCompatButton);
        watcher.addEditText(titleEditText, typeEditText, addressEditText, infoEditText);
        watcher.setListener(new CheckTextWatcher.CheckTextListener() {
            @Override
            public void allHasContent(boolean has) {
                if (has) {
                    appCompatButton.setBackgroundResource(R.drawable.regist_selete);
                } else {
                    appCompatButton.setBackgroundResource(R.drawable.enable_bg);
                }
            }

        });

        // Gives each counting field a count of 300 or 125 and the TextView that displays it.
        infoEditText.setCountWords(300);
        infoEditText.setCountTextView(infoCountWords);

        msgEditText.setCountWords(125);
        msgEditText.setCountTextView(msgCountWords);

        mInfoList = new ArrayList<>();
        // Seeds the grid with the "0" add-slot; the adapter does not exist yet, so
        // changeAddImgInfo only updates the list here.
        changeAddImgInfo(new ImgInfo("0"));

        mPopupUtils = new PopupUtils(this);

        mAddImgAdapter = new AddImgAdapter();
        mAddImgAdapter.setRecyclerGrid(mContext, recyclerView, 3);
        mAddImgAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Returns early whenever checkClick(id) is true for this view.
                if (checkClick(view.getId()))
                    return;
                switch (view.getId()) {
                    case R.id.addImg:
                        hideSoftKey(titleEditText);
                        // Passes the tapped item and its index on, so changeImg can preview it,
                        // delete it, or open the photo source menu.
                        changeImg(mAddImgAdapter.getItem(position), view, position);
                        break;
                }
            }
        });

        if (!isAddInfo) {
            // Existing photos are stored as one comma-separated string; each part becomes a "3"
            // item placed before the add-slot, e.g. "a,b" gives [a, b, slot].
            if (!StringUtils.isEmpty(mInfo.getPicUrl())) {
                String[] picUrls = mInfo.getPicUrl().split(",");
                for (String url : picUrls) {
                    changeAddImgInfo(new ImgInfo("3").setPath(url));
                }
            }

            titleEditText.setText(StringUtils.toSting(mInfo.getTitle()));
            typeEditText.setText(StringUtils.toSting(mInfo.getModelInfo()));

            addressEditText.setText(StringUtils.toSting(mInfo.getAddress()));

            infoEditText.setText(StringUtils.toSting(mInfo.getMoreInfo()));
            msgEditText.setText(StringUtils.toSting(mInfo.getRemark()));
        }

        // Hands the final list to the adapter after any existing photos have been added.
        mAddImgAdapter.setNewData(mContext, mInfoList);
    }

    @OnClick({R.id.appCompatButton, R.id.addLatTextView})
    public void onViewClicked(View view) {
        if (checkClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.appCompatButton:
                // Submit button; addNeedMachine checks the fields itself, so it runs even when the
                // button shows its disabled background.
                addNeedMachine();
                break;

            case R.id.addLatTextView:
                hideSoftKey(titleEditText);
                startActivityForResult(SearchLocationActivity.class, ADD_MAP);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so a canceled camera leaves the list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ADD_MAP) {
                // The keys "LatLng", "Address" and "name" must match what SearchLocationActivity
                // puts into its result.
                mLatLng = data.getParcelableExtra("LatLng");
                mAddress = data.getStringExtra("Address");
                mAddressName = data.getStringExtra("name");
                if (mAddress != null) {
                    addressEditText.setText(mAddress);
                    mInfo.setAddress(mAddress);
                }
                // Stored as latitude then longitude joined by a comma, e.g. 39.9 and 116.4 become
                // "39.9,116.4".
                if (mLatLng != null)
                    mInfo.setLocationInfo(mLatLng.latitude + "," + mLatLng.longitude);
            } else if (requestCode == RESULT_LOAD_IMAGE) {
                // 获取选中图片的路径
                Uri selectedImage = data.getData();
                // The gallery result is a content Uri; querying the MediaStore DATA column turns
                // it into a file path, and the image is added only when that file exists.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                Cursor cursor = mContext.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {

                        String picturePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));

                        File mFile = picturePath == null ? null : new File(picturePath);
                        if (mFile != null && mFile.exists()) {
                            changeAddImgInfo(new ImgInfo("2").setPath(mFile.getAbsolutePath()));
                        }
                    }
                    // Closed whether or not a row was found.
                    cursor.close();
                }
            } else if (requestCode == RESULT_CAMERA_IMAGE) {
                // Uses the path created before the camera was launched; if the camera wrote
                // nothing, no item is added.
                File mFile = new File(tempFilePath);
                if (mFile.exists()) {
                    changeAddImgInfo(new ImgInfo("2").setPath(mFile.getAbsolutePath()));
                }
            }
        }
    }

    /**
     * Absolute path of the temp file handed to the camera as its output target.
     */
    private String tempFilePath;

    /**
     * Asks for camera and storage permissions, then, with requestCode 7, launches the camera to
     * write into a new temp .jpg; any other code opens the gallery picker. Nothing happens when
     * granted is false, and any exception while preparing or launching the intent shows an
     * unsupported-upload toast.
     */
    private void checkPicPermissions(int requestCode) {
        setDisposable(new RxPermissions(this)
                .request(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        try {
                            if (granted) {
                                if (requestCode == RESULT_CAMERA_IMAGE) {
                                    // The path is saved before launch because the camera result
                                    // carries no file location back.
                                    File mFile = FileUtils.createTempFile(".jpg");
                                    tempFilePath = mFile.getAbsolutePath();
                                    Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                                    if (Build.VERSION.SDK_INT >= 24) {
                                        Uri uri = FileProvider.getUriForFile(mContext, "com.evvobex.driversleague.fileprovider", mFile);
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                    } else {
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFile));
                                    }
                                    startActivityForResult(intent, requestCode);
                                } else {
                                    Intent choosePictureIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                    startActivityForResult(choosePictureIntent, requestCode);
                                }
                            }
                        } catch (Throwable e) {
                            ToastUtil.getInstant().show(mContext, "不支持上传图片 ");
                        }
                    }
                }));
    }

    /**
     * Validates title and model, copies the form into mInfo, then builds picUrl on a pool thread
     * and sends the request on the UI thread. Empty title or model shows a toast and stops before
     * show() is called. Address is not checked here.
     */
    private void addNeedMachine() {
        String title = titleEditText.getText().toString().trim();
        if (StringUtils.isEmpty(title)) {
            ToastUtil.getInstant().show(mContext, "标题不能为空");
            return;
        }
        String modelInfo = typeEditText.getText().toString().trim();
        if (StringUtils.isEmpty(modelInfo)) {
            ToastUtil.getInstant().show(mContext, "型号不能为空");
            return;
        }


        mInfo.setTitle(title);
        mInfo.setModelInfo(modelInfo);

        // Optional fields are trimmed and stored even when empty.
        String moreInfo = infoEditText.getText().toString().trim();
        mInfo.setMoreInfo(moreInfo);

        String remark = msgEditText.getText().toString().trim();
        mInfo.setRemark(remark);

        show();
        // Image handling runs on EvvobexThreadPool, off the main thread.
        EvvobexThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                // 上传图片
                final List<MediaFile> imgList = new ArrayList<>();
                for (ImgInfo imgInfo : mInfoList) {
                    // Local "2" images are compressed to width 1080 and uploaded; the callback
                    // records the uploaded file name and request id. "3" items already have a URL
                    // and are copied straight across.
                    if (imgInfo != null && imgInfo.getType().equals("2")) {
                        final MediaFile mediaFile = new MediaFile();
                        File fileName = new File(imgInfo.getPath());
                        OssSync.instance().compressImgFile(mContext, fileName, 1080,
                                "Image", "PicUrl", ".jpg", new OssCallback() {
                                    @Override
                                    protected void onSuccess(OssFileInfo fileInfo) {
                                        mediaFile.setImgURL(fileInfo.getFileName());
                                        mediaFile.setTaskId(fileInfo.getRequestId());
                                        imgList.add(mediaFile);
                                    }
                                });
                    } else if (imgInfo != null && imgInfo.getType().equals("3")) {
                        // The "0" add-slot matches neither branch, so it never reaches imgList.
                        MediaFile mediaFile = new MediaFile();
                        mediaFile.setImgURL(imgInfo.getPath());
                        mediaFile.setTaskId(imgInfo.getTaskId());
                        imgList.add(mediaFile);
                    }
                }
                // Joins non-empty URLs with commas and skips blanks, e.g. "a", "", "b" gives
                // "a,b".
                if (imgList.size() > 0) {
                    StringBuilder pathBuilder = new StringBuilder();
                    for (MediaFile imgInfo : imgList) {
                        if (StringUtils.isEmpty(imgInfo.getImgURL()))
                            continue;
                        if (pathBuilder.length() > 0) {
                            pathBuilder.append(",");
                            pathBuilder.append(imgInfo.getImgURL());
                        } else {
                            pathBuilder.append(imgInfo.getImgURL());
                        }
                    }
                    mInfo.setPicUrl(pathBuilder.toString());
                } else if (!isAddInfo) {
                    mInfo.setPicUrl("");
                }

                // The request is started back on the main thread because its callbacks touch the
                // activity.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isAddInfo) {
                            HttpManager.getInformationPublishControl().AddPartsInfo(mContext, mInfo,
                                    new PostCallBack<String>() {
                                        @Override
                                        public void onSuccess(JsonResult<String> paramT) {
                                            showToastAndFinish(paramT.getMessage());
                                        }
                                    });
                        } else {
                            // An edited listing is sent with checkState reset to "0".
                            mInfo.setCheckState("0");
                            HttpManager.getInformationPublishControl().UpdatePartsInfo(mContext, mInfo,
                                    new PostCallBack<PartsInfo>() {
                                        @Override
                                        public void onSuccess(JsonResult<PartsInfo> paramT) {
                                            // Returns the server's updated PartsInfo to the caller
                                            // under "PartsInfo", flagged with "update" true.
                                            setResult(new Intent().putExtra("update", true).putExtra("PartsInfo", paramT.getData()));
                                            showToastAndFinish(paramT.getMessage());
                                        }
                                    });
                        }
                    }
                });

            }
        });
    }

    /**
     * Index that the next added image should overwrite; -1 means no pending replacement.
     */
    private int updateItem = -1;

    /**
     * 处理图片内容
     */
    private void changeImg(final ImgInfo info, View parentView, final int position) {
        if (info == null || parentView == null) {
            return;
        }
        switch (info.getType()) {
            case "0":
                break;
            case "1":
                updateItem = position;
                break;
            case "2":
                ImgFullDialog.showImageView(this, info.getPath(), new ImgFullFragment.OnClickListener() {
                    @Override
                    public boolean onClick(View view, final Dialog mDialog) {
                        // Here onCamera is the delete choice and onCancle only closes the preview.
                        mPopupUtils.openDelPhoto(view, new PopupUtils.PhotoDel() {
                            @Override
                            public void onCamera(View parent) {
                                mDialog.dismiss();
                                // Removes by index, so position must still match the list shown
                                // when the item was tapped.
                                mInfoList.remove(position);
                                restoreAddSlot();
                                mAddImgAdapter.setNewData(mContext, mInfoList);
                            }

                            @Override
                            public void onCancle(View parent) {
                                mDialog.dismiss();
                            }
                        });
                        return true;
                    }
                });
                return;
            case "3":
                // Same as the "2" case, but the preview loads the path as a stored remote image.
                ImgFullDialog.showOssImageView(this, info.getPath(), new ImgFullFragment.OnClickListener() {
                    @Override
                    public boolean onClick(View view, final Dialog mDialog) {
                        mPopupUtils.openDelPhoto(view, new PopupUtils.PhotoDel() {
                            @Override
                            public void onCamera(View parent) {
                                mDialog.dismiss();
                                mInfoList.remove(position);
                                restoreAddSlot();
                                mAddImgAdapter.setNewData(mContext, mInfoList);
                            }

                            @Override
                            public void onCancle(View parent) {
                                mDialog.dismiss();
                            }
                        });
                        return true;
                    }
                });
                return;
        }
        mPopupUtils.openPhotoSelect(parentView, new PopupUtils.PhotoSelect() {
            @Override
            public void onCamera(View parent) {
                checkPicPermissions(RESULT_CAMERA_IMAGE);
            }

            @Override
            public void onAlbum(View parent) {
                checkPicPermissions(RESULT_LOAD_IMAGE);
            }
        });
    }

    private void restoreAddSlot() {
        // Appends a "0" slot only when the list is empty or does not already end with one; when
        // nine photos were full, the slot had been overwritten.
        if (mInfoList.isEmpty() || !"0".equals(mInfoList.get(mInfoList.size() - 1).getType())) {
            mInfoList.add(new ImgInfo("0"));
        }
    }

    /**
     * 添加或替换图片列表中的条目
     */
    private void changeAddImgInfo(ImgInfo info) {
        // A pending replacement wins and is then cleared. An empty list takes the item as is.
        // Below nine items, the item is inserted before the trailing add-slot. At nine, it
        // overwrites the last entry. E.g. [slot] becomes [img, slot]; with eight photos plus the
        // slot, the ninth photo replaces the slot, so the list tops out at nine photos.
        if (updateItem >= 0 && mInfoList.size() > updateItem) {
            mInfoList.set(updateItem, info);
            updateItem = -1;
        } else if (mInfoList.size() < 1) {
            mInfoList.add(info);
        } else if (mInfoList.size() < 9) {
            mInfoList.add(mInfoList.size() - 1, info);
        } else {
            mInfoList.set(mInfoList.size() - 1, info);
        }
        // Null during the first call from initView, before the adapter is created; the list is
        // still updated.
        if (mAddImgAdapter != null) {
            mAddImgAdapter.setNewData(mContext, mInfoList);
            mAddImgAdapter.notifyDataSetChanged();
        }
    }
}
