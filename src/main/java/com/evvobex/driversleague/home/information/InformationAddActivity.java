/*
 * Screen for publishing a new information post or editing an existing one: title, an address
 * picked on a map screen, description, remark and up to nine photos. initView picks the mode from
 * the passed InformationInfo and fills the form. The photo grid is backed by mInfoList, where a
 * type "0" entry opens the picker, "2" is a local file and "3" is an already uploaded path. Taps
 * on grid entries go through changeImg to a preview-and-delete dialog or a camera/album picker,
 * whose results return via onActivityResult into changeAddImgInfo. Submitting runs addNeedMachine,
 * which uploads local photos on a worker thread, joins the URLs into PicUrl and posts an add or
 * update request from the UI thread.
 */
package com.evvobex.driversleague.home.information;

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

public class InformationAddActivity extends BaseActivity {

    @BindView(R.id.titleEditText)
    ClearEditText titleEditText;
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

    /**
     * Request codes for startActivityForResult; onActivityResult dispatches on them, and the two
     * image codes are also passed to checkPicPermissions to choose which intent it launches.
     */
    private static final int ADD_MAP = 5;
    private static final int RESULT_LOAD_IMAGE = 6;
    private static final int RESULT_CAMERA_IMAGE = 7;

    /**
     * Backing list of the photo grid in display order; changeAddImgInfo caps it at nine entries
     * and keeps the "0" entry last while fewer than nine photos are present.
     */
    private List<ImgInfo> mInfoList = new ArrayList<>();
    private AddImgAdapter mAddImgAdapter;

    /**
     * Post being built or edited; addNeedMachine copies the form into it and sends this same
     * object to the server.
     */
    InformationInfo mInfo;
    /**
     * True when no InformationInfo extra was passed; selects AddInformationHome over
     * UpdateInformationHome and decides whether an empty photo list clears PicUrl.
     */
    boolean isAddRent = false;
    private LatLng mLatLng;
    private String mAddress, mAddressName;
    private TimePickerView mStartTimePickerView;
    private PopupUtils mPopupUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera output path, so a capture started before the activity was recreated
        // can still be found when its result arrives.
        if (savedInstanceState != null) {
            tempFilePath = savedInstanceState.getString("tempFilePath");
        }
        setContentView(R.layout.information_add);
        setTitle("发布信息");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The RESULT_CAMERA_IMAGE branch reads the photo from this field, not from the returned
        // Intent, so it must survive recreation.
        outState.putString("tempFilePath", tempFilePath);
    }

    @Override
    protected void initView() {
        // A missing extra means create mode: a fresh InformationInfo pre-filled with the user's
        // name, number, phone, photo from AppConfig and the current time.
        mInfo = (InformationInfo) getBundle().getSerializable("InformationInfo");
        if (null == mInfo) {
            isAddRent = true;
            mInfo = new InformationInfo();

            mInfo.setUserName(AppConfig.getName());
            mInfo.setUserNum(AppConfig.getUserNum());
            mInfo.setUserPhone(AppConfig.getPhone());
            mInfo.setUserPhoto(AppConfig.getPhoto());
            mInfo.setCreateTime(TimeUtils.getCurrentTimeInString());
        }
        // The button background switches drawables depending on whether title, address and info
        // all hold text; addNeedMachine still checks the title on its own.
        CheckTextWatcher checkTextWatcher = new CheckTextWatcher(appCompatButton);
        checkTextWatcher.addEditText(titleEditText, addressEditText, infoEditText);
        checkTextWatcher.setListener(new CheckTextWatcher.CheckTextListener() {
            @Override
            public void allHasContent(boolean isAllHasContent) {
                if (isAllHasContent) {
                    appCompatButton.setBackgroundResource(R.drawable.regist_selete);
                } else {
                    appCompatButton.setBackgroundResource(R.drawable.enable_bg);
                }
            }
        });
        // Character limits with live counters: 300 for the info field, 125 for the remark field.
        infoEditText.setCountWords(300);
        infoEditText.setCountTextView(infoCountWords);
        msgEditText.setCountWords(125);
        msgEditText.setCountTextView(msgCountWords);

        // Seeds the grid with the "0" entry; mAddImgAdapter is still null here, so
        // changeAddImgInfo only changes the list and skips the adapter refresh.
        mInfoList = new ArrayList<>();
        changeAddImgInfo(new ImgInfo("0"));
        mPopupUtils = new PopupUtils(this);

        mAddImgAdapter = new AddImgAdapter();
        mAddImgAdapter.setRecyclerGrid(mContext, recyclerView, 3);
        mAddImgAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // checkClick can veto the tap for this view id; otherwise the only handled child
                // is addImg, which routes the tapped entry and its position to changeImg.
                if (checkClick(view.getId())) return;
                switch (view.getId()) {
                    case R.id.addImg:
                        hideSoftKey(titleEditText);
                        changeImg(mAddImgAdapter.getItem(position), view, position);
                        break;
                }
            }
        });
        // Edit mode: each comma-separated URL in PicUrl becomes a type "3" entry inserted before
        // the "0" entry, so "a.jpg,b.jpg" yields [a.jpg, b.jpg, "0"].
        if (!isAddRent) {
            // 初始化显示图片
            if (!StringUtils.isEmpty(mInfo.getPicUrl())) {
                String[] pics = mInfo.getPicUrl().split(",");
                for (String pic : pics) {
                    changeAddImgInfo(new ImgInfo("3").setPath(pic));
                }
            }
            titleEditText.setText(StringUtils.toSting(mInfo.getTitle()));
            addressEditText.setText(StringUtils.toSting(mInfo.getAddress()));
            infoEditText.setText(StringUtils.toSting(mInfo.getMoreInfo()));
            msgEditText.setText(StringUtils.toSting(mInfo.getRemark()));
        }
        // The adapter receives the list once, after the optional prefill.
        mAddImgAdapter.setNewData(mContext, mInfoList);

    }

    /**
     * Bound through the generated binding: the submit button runs addNeedMachine, the location
     * text opens SearchLocationActivity with ADD_MAP.
     */
    @OnClick({R.id.addLatTextView, R.id.appCompatButton})
    public void onViewClicked(View view) {
        if (checkClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.appCompatButton:
                addNeedMachine();
                break;
            case R.id.addLatTextView:
                hideSoftKey(titleEditText);
                startActivityForResult(SearchLocationActivity.class, ADD_MAP);
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Map result: the address is shown and stored, and coordinates are stored as
        // "latitude,longitude", e.g. 39.9 and 116.4 become "39.9,116.4"; each part is applied only
        // if present.
        if (requestCode == ADD_MAP) {
            mLatLng = data.getParcelableExtra("LatLng");
            mAddress = data.getStringExtra("Address");
            mAddressName = data.getStringExtra("name");
            if (mAddress != null) {
                addressEditText.setText(mAddress);
                mInfo.setAddress(mAddress);
            }
            if (mLatLng != null) {
                mInfo.setLocationInfo(mLatLng.latitude + "," + mLatLng.longitude);
            }
        } else if (requestCode == RESULT_LOAD_IMAGE) {
            // Album result: the picked content URI is resolved to a file path through the
            // MediaStore DATA column, and the photo is added only if that file exists; the cursor
            // is closed on both branches.
            Uri picUrl = data.getData();
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = mContext.getContentResolver().query(picUrl, proj, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String imgPath = cursor.getString(cursor.getColumnIndex(proj[0]));
                cursor.close();
                if (imgPath == null) return;
                File imgFile = new File(imgPath);
                if (imgFile.exists()) {
                    changeAddImgInfo(new ImgInfo("2").setPath(imgFile.getAbsolutePath()));
                }
            } else if (cursor != null) {
                cursor.close();
            }
        } else if (requestCode == RESULT_CAMERA_IMAGE) {
            // The camera writes into the file created in checkPicPermissions; the exists check
            // skips the add when nothing was written.
            File imgFile = new File(tempFilePath);
            if (imgFile.exists()) {
                changeAddImgInfo(new ImgInfo("2").setPath(imgFile.getAbsolutePath()));
            }
        }
    }

    /**
     * Path of the temp file handed to the camera as EXTRA_OUTPUT; set in checkPicPermissions and
     * saved across recreation.
     */
    private String tempFilePath;

    /**
     * Requests camera and storage permissions, then on grant launches either the camera with a
     * temp output file or the album picker, reusing requestCode as the result code; the
     * subscription goes to setDisposable and any throwable while launching shows a toast.
     */
    private void checkPicPermissions(final int requestCode) {
        setDisposable(new RxPermissions(this)
                .request(android.Manifest.permission.CAMERA,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    public void accept(Boolean granted) {
                        try {
                            if (granted) {
                                if (requestCode == RESULT_CAMERA_IMAGE) {
                                    File imgFile = FileUtils.createTempFile(".jpg");
                                    tempFilePath = imgFile.getAbsolutePath();
                                    Intent mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    // From API 24 a file: URI handed to another app is rejected,
                                    // so a FileProvider content URI with a read grant is used; the
                                    // authority string has to match the provider declared for the
                                    // app.
                                    if (Build.VERSION.SDK_INT >= 24) {
                                        Uri imageUri = FileProvider.getUriForFile(mContext,
                                                "com.evvobex.driversleague.fileprovider", imgFile);
                                        mIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        mIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                    } else {
                                        mIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imgFile));
                                    }
                                    startActivityForResult(mIntent, requestCode);
                                } else {
                                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                    startActivityForResult(photoPickerIntent, requestCode);
                                }
                            }
                        } catch (Throwable throwable) {
                            ToastUtil.getInstant().show(mContext, "不支持操作相册");
                        }
                    }
                }));
    }

    /**
     * Only the title is required; info and remark may be empty. After copying the fields, show()
     * runs and the photo upload and request building move to EvvobexThreadPool.
     */
    private void addNeedMachine() {
        String title = titleEditText.getText().toString().trim();
        if (StringUtils.isEmpty(title)) {
            ToastUtil.getInstant().show(mContext, "标题不能为空");
            return;
        }
        mInfo.setTitle(title);

        final String info = infoEditText.getText().toString().trim();
        mInfo.setMoreInfo(info);
        final String remark = msgEditText.getText().toString().trim();
        mInfo.setRemark(remark);

        show();
        EvvobexThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                final List<MediaFile> imgList = new ArrayList<>();
                // Type "2" entries are compressed and uploaded through OssSync, type "3" entries
                // are reused with their existing path and task id, and any other type, such as the
                // "0" entry, is skipped.
                for (final ImgInfo info : mInfoList) {
                    if (info != null) {
                        if (info.getType().equals("2")) {
                            final MediaFile imgInfo = new MediaFile();
                            final File imgFile = new File(info.getPath());
                            // imgList gains this photo only when onSuccess runs; the joining below
                            // reads whatever imgList holds once the loop ends.
                            OssSync.instance().compressImgFile(mContext, imgFile, 1080, "Image", "PicUrl", ".jpg", new OssCallback() {
                                @Override
                                protected void onSuccess(OssFileInfo ossInfo) {
                                    imgInfo.setImgURL(ossInfo.getFileName());
                                    imgInfo.setTaskId(ossInfo.getRequestId());
                                    imgList.add(imgInfo);
                                }
                            });
                        } else if (info.getType().equals("3")) {
                            MediaFile file = new MediaFile();
                            file.setImgURL(info.getPath());
                            file.setTaskId(info.getTaskId());
                            imgList.add(file);
                        }
                    }
                }
                // Empty URLs are skipped and the rest are comma-joined, for example "a.jpg,b.jpg".
                // When imgList is empty, an edited post gets an empty PicUrl.
                if (imgList.size() > 0) {
                    StringBuilder picurl = new StringBuilder();
                    for (MediaFile file : imgList) {
                        if (StringUtils.isEmpty(file.getImgURL())) continue;
                        if (picurl.length() > 0) {
                            picurl.append(",");
                            picurl.append(file.getImgURL());
                        } else {
                            picurl.append(file.getImgURL());
                        }
                    }
                    mInfo.setPicUrl(picurl.toString());
                } else if (!isAddRent) {
                    mInfo.setPicUrl("");
                }

                // The add or update request is started back on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isAddRent) {
                            HttpManager.getInformationPublishControl()
                                    .AddInformationHome(mContext, mInfo, new PostCallBack<String>() {
                                        @Override
                                        public void onSuccess(JsonResult<String> jsonResult) {
                                            Intent intent = new Intent();
                                            intent.putExtra("update", true);
                                            setResult(intent);
                                            showToastAndFinish(jsonResult.getMessage());
                                        }
                                    });
                        } else {
                            // Editing resets the check state to "0" before the update is sent.
                            mInfo.setCheckState("0");
                            HttpManager.getInformationPublishControl()
                                    .UpdateInformationHome(mContext, mInfo, new PostCallBack<String>() {
                                        @Override
                                        public void onSuccess(JsonResult<String> jsonResult) {
                                            Intent intent = new Intent();
                                            intent.putExtra("update", true);
                                            // The caller receives update=true plus the edited post
                                            // under "InformationInfo"; in create mode only
                                            // update=true is returned.
                                            intent.putExtra("InformationInfo", mInfo);
                                            setResult(intent);
                                            showToastAndFinish(jsonResult.getMessage());
                                        }
                                    });
                        }
                    }
                });
            }
        });
    }

    /**
     * Index that the next picked photo replaces; -1 means none. Set only by tapping a type "1"
     * entry and cleared by changeAddImgInfo once used.
     */
    private int updateItem = -1;

    /**
     * Chooses the action for a tapped grid entry by its type; null info or view does nothing.
     */
    private void changeImg(final ImgInfo info, View view, final int position) {
        if (info != null && view != null) {
            String state = info.getType();
            switch (state) {
                // Type "1" records its position and leaves the switch to open the picker, so the
                // picked photo replaces this entry instead of being inserted.
                case "1":
                    updateItem = position;
                    break;
                case "2":
                    // Type "2" opens a full-screen preview of the local file; confirming in the
                    // delete popup (its onCamera callback) removes the entry at position, restores
                    // the "0" entry and refreshes the grid.
                    ImgFullDialog.showImageView(this, info.getPath(), new ImgFullFragment.OnClickListener() {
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
                case "3":
                    // Same flow as type "2", but the preview loads the uploaded path through
                    // showOssImageView.
                    ImgFullDialog.showOssImageView(this, info.getPath(), new ImgFullFragment.OnClickListener() {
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
            // The "0" entry and type "1" reach here: the popup offers camera or album, both
            // through the permission request.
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
    }

    /**
     * Re-adds the "0" entry after a delete when it is missing: with nine photos and no "0" entry,
     * deleting one leaves eight photos with a photo last, so "0" is appended; if "0" is already
     * last nothing changes.
     */
    private void restoreAddSlot() {
        if (mInfoList.isEmpty() || !"0".equals(mInfoList.get(mInfoList.size() - 1).getType())) {
            mInfoList.add(new ImgInfo("0"));
        }
    }

    /**
     * Places a new entry: a pending updateItem is replaced; an empty list gets its first entry;
     * below nine entries it goes just before the last one (the "0" entry); at nine it overwrites
     * the last one. E.g. seven photos plus "0" (size 8) becomes eight photos plus "0"; eight
     * photos plus "0" (size 9) becomes nine photos with no "0".
     */
    private void changeAddImgInfo(ImgInfo info) {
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
        // The adapter is null on the first call from initView, so only the list changes then.
        if (mAddImgAdapter != null) {
            mAddImgAdapter.setNewData(mContext, mInfoList);
            mAddImgAdapter.notifyDataSetChanged();
        }
    }
}
