/*
 * Lets a user create or edit an equipment-transfer post: text fields, a start time, a map-picked
 * address and a grid of up to nine photos, submitted to the server. initView picks create or edit
 * mode by whether a TransferInfo arrived in the bundle, then fills the form and photo grid from
 * it. The time picker, the location search result and the camera or album results all write into
 * the shared mInfo and mInfoList. On submit, addNeedMachine validates the form. It then uploads
 * new local photos on a pool thread, joins every photo URL into PicUrl, and calls the add or
 * update endpoint back on the UI thread.
 */
package com.evvobex.driversleague.home.transfer;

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

public class TransferAddActivity extends BaseActivity {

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

    /**
     * Request codes for album and camera results, checked in onActivityResult alongside ADD_MAP.
     */
    private static final int RESULT_LOAD_IMAGE = 6;
    private static final int RESULT_CAMERA_IMAGE = 7;
    /**
     * Path of the file the camera writes into; it is set before the camera starts and read when
     * the result comes back.
     */
    private String tempFilePath;

    private PopupUtils mPopupUtils;
    private AddImgAdapter mAddImgAdapter;
    /**
     * Photo grid entries by type: "0" is the add slot, "2" a local file still to upload, "3" an
     * already uploaded URL. initView replaces this list before use.
     */
    private List<ImgInfo> mInfoList = new ArrayList<>();
    private static final int ADD_MAP = 5;
    private TimePickerView mStartTimePickerView;
    /**
     * Post being built or edited; the picker and result handlers write into it directly, and it is
     * sent as the request body.
     */
    TransferInfo mInfo;
    private LatLng mLatLng;
    private String mAddress, mAddressName;

    /**
     * True when no TransferInfo was passed in, so submit calls the add endpoint instead of update.
     */
    boolean isAddRent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transfer_add);
        setTitle("发布设备转让");
        // Restores the camera file path so a camera result delivered to a recreated activity can
        // still find its file.
        if (savedInstanceState != null) {
            tempFilePath = savedInstanceState.getString("tempFilePath");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("tempFilePath", tempFilePath);
    }

    @Override
    protected void initView() {
        // An incoming TransferInfo means edit mode; otherwise a new post is seeded with the
        // current user's details and creation time from AppConfig.
        mInfo = (TransferInfo) getBundle().getSerializable("TransferInfo");
        if (mInfo == null) {
            isAddRent = true;
            mInfo = new TransferInfo();
            mInfo.setUserName(AppConfig.getName());
            mInfo.setUserNum(AppConfig.getUserNum());
            mInfo.setUserPhone(AppConfig.getPhone());
            mInfo.setUserPhoto(AppConfig.getPhoto());
            mInfo.setCreateTime(TimeUtils.getCurrentTimeInString());
        }

        // The listener only swaps the button background depending on whether all four fields have
        // content; addNeedMachine still runs its own checks on submit.
        CheckTextWatcher watcher = new CheckTextWatcher(appCompatButton);
        watcher.addEditText(titleEditText, typeEditText, addressEditText, infoEditText);
        watcher.setListener(new CheckTextWatcher.CheckTextListener() {
            @Override
            public void allHasContent(boolean is) {
                if (is) {
                    appCompatButton.setBackgroundResource(R.drawable.regist_selete);
                } else {
                    appCompatButton.setBackgroundResource(R.drawable.enable_bg);
                }
            }
        });

        // Caps the description at 300 characters and the remark at 125, each with its own counter
        // view.
        infoEditText.setCountWords(300);
        infoEditText.setCountTextView(infoCountWords);
        msgEditText.setCountWords(125);
        msgEditText.setCountTextView(msgCountWords);

        // The grid starts as a single add slot, so existing photos are inserted in front of it.
        mInfoList = new ArrayList<>();
        changeAddImgInfo(new ImgInfo("0"));
        mPopupUtils = new PopupUtils(this);
        mAddImgAdapter = new AddImgAdapter();
        mAddImgAdapter.setRecyclerGrid(mContext, recyclerView, 3);
        mAddImgAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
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
        // In edit mode each comma-separated URL becomes a type "3" entry ahead of the add slot.
        // For example, "a.jpg,b.jpg" gives [3:a.jpg, 3:b.jpg, 0].
        if (!isAddRent) {
            if (!StringUtils.isEmpty(mInfo.getPicUrl())) {
                String[] urls = mInfo.getPicUrl().split(",");
                for (String url : urls) {
                    changeAddImgInfo(new ImgInfo("3").setPath(url));
                }
            }
            titleEditText.setText(StringUtils.toSting(mInfo.getTitle()));
            startTimeTextView.setText(StringUtils.toSting(mInfo.getTransferTime()));
            typeEditText.setText(StringUtils.toSting(mInfo.getModelInfo()));
            addressEditText.setText(StringUtils.toSting(mInfo.getAddress()));
            infoEditText.setText(StringUtils.toSting(mInfo.getMoreInfo()));
            msgEditText.setText(StringUtils.toSting(mInfo.getRemark()));
        }
        // Pushes the list for both modes, since the first changeAddImgInfo call at setup ran
        // before the adapter existed.
        mAddImgAdapter.setNewData(mContext, mInfoList);
    }


    @OnClick({R.id.startTimeTextView, R.id.appCompatButton, R.id.addLatTextView})
    public void onViewClicked(View view) {
        if (checkClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.startTimeTextView:
                showStartTimePickerView();
                break;
            case R.id.addLatTextView:
                hideSoftKey(titleEditText);
                // The picked location comes back in onActivityResult under ADD_MAP.
                startActivityForResult(SearchLocationActivity.class, ADD_MAP);
                break;
            case R.id.appCompatButton:
                addNeedMachine();
                break;
        }
    }

    /**
     * Builds the picker once and reuses it, so start and end are fixed when it is first opened. A
     * picker that is already showing is dismissed and then shown again.
     */
    private void showStartTimePickerView() {
        hideSoftKey(infoEditText);
        if (mStartTimePickerView != null && mStartTimePickerView.isShowing()) {
            mStartTimePickerView.dismiss();
        }
        if (mStartTimePickerView == null) {
            // Allowed range runs from one hour from now to six months from now.
            final Calendar start = Calendar.getInstance();
            start.add(Calendar.HOUR, 1);
            final Calendar end = Calendar.getInstance();
            end.add(Calendar.MONTH, 6);
            TimePickerBuilder mTimePickerBuilder = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // A pick earlier than the range start is clamped to the start. The label shows
                    // only the hour with ":00:00" appended, while mInfo stores the full formatted
                    // time.
                    if (date.getTime() < start.getTimeInMillis()) {
                        startTimeTextView.setText(String.format("%s:00:00", TimeUtils.getTime(start.getTimeInMillis(), TimeUtils.DEFAULT_HH)));
                        mInfo.setTransferTime(TimeUtils.getTime(start.getTimeInMillis()));
                    } else {
                        startTimeTextView.setText(String.format("%s:00:00", TimeUtils.getTime(date, TimeUtils.DEFAULT_HH)));
                        mInfo.setTransferTime(TimeUtils.getTime(date.getTime()));
                    }
                }
            });
            // Enables year, month, day and hour columns and hides minutes and seconds.
            boolean[] type = {true, true, true, true, false, false};
            mTimePickerBuilder.setType(type);
            mTimePickerBuilder.setDate(Calendar.getInstance());
            mTimePickerBuilder.setSubCalSize(15);
            mTimePickerBuilder.setContentTextSize(15);
            mTimePickerBuilder.setRangDate(start, end);
            mStartTimePickerView = mTimePickerBuilder.build();
            mStartTimePickerView.show();
        } else {
            mStartTimePickerView.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for all three request codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == ADD_MAP) {
                // The location screen returns LatLng, Address and name extras. A missing address
                // leaves the field unchanged.
                LatLng latLngs = data.getParcelableExtra("LatLng");
                mLatLng = latLngs;
                mAddress = data.getStringExtra("Address");
                mAddressName = data.getStringExtra("name");
                if (mAddress != null) {
                    addressEditText.setText(mAddress);
                    mInfo.setAddress(mAddress);
                }
                if (mLatLng != null) {
                    // Stored as "lat,lng", e.g. 31.2 and 121.4 become "31.2,121.4".
                    mInfo.setLocationInfo(mLatLng.latitude + "," + mLatLng.longitude);
                }
            } else if (requestCode == RESULT_LOAD_IMAGE) {
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                // Resolves the picked content URI to a file path via the DATA column. It returns
                // early if the query returns no cursor or no rows.
                Cursor cursor = mContext.getContentResolver().query(selectedImage, filePathColumn, null, null, null);

                if (cursor != null) {
                    if (!cursor.moveToFirst()) {
                        cursor.close();
                        return;
                    }
                } else {
                    return;
                }
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String selectedPicPath = cursor.getString(columnIndex);
                cursor.close();
                if (selectedPicPath == null) {
                    return;
                }
                File file = new File(selectedPicPath);
                // Only a path that exists on disk is added, as a local type "2" entry that submit
                // will upload.
                if (file.exists()) {
                    changeAddImgInfo(new ImgInfo("2").setPath(file.getAbsolutePath()));
                }
            } else if (requestCode == RESULT_CAMERA_IMAGE) {
                // Reads the path saved before the camera was launched, which onSaveInstanceState
                // keeps across recreation.
                File file = new File(tempFilePath);
                if (file.exists()) {
                    changeAddImgInfo(new ImgInfo("2").setPath(file.getAbsolutePath()));
                }
            }
        }
    }

    private void checkPicPermissions(final int requestCode) {
        RxPermissions rxPermissions = new RxPermissions(this);
        // Requests all three permissions together. The subscription is handed to setDisposable,
        // and nothing happens if access is denied.
        setDisposable(rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        try {
                            if (granted) {
                                if (requestCode == RESULT_CAMERA_IMAGE) {
                                    // The temp path is stored before launching the camera so the
                                    // result handler can open the written file.
                                    File output = FileUtils.createTempFile(".jpg");
                                    tempFilePath = output.getAbsolutePath();
                                    Intent cameraPhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    // From API 24 the camera gets a FileProvider content URI with
                                    // read permission granted; older versions get a plain file
                                    // URI.
                                    if (Build.VERSION.SDK_INT >= 24) {
                                        Uri uri = FileProvider.getUriForFile(mContext, "com.evvobex.driversleague.fileprovider", output);
                                        cameraPhotoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        cameraPhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                    } else {
                                        Uri uri = Uri.fromFile(output);
                                        cameraPhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                    }
                                    startActivityForResult(cameraPhotoIntent, requestCode);
                                } else {
                                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                    startActivityForResult(intent, requestCode);
                                }
                            }
                        } catch (Throwable e) {
                            ToastUtil.getInstant().show(mContext, "不支持操作相册");
                        }
                    }
                }));
    }

    /**
     * Checks run in order: title, type, transfer time, photo count. The first failure shows a
     * toast and returns. The title is already stored on mInfo even if a later check fails.
     */
    private void addNeedMachine() {
        String title = titleEditText.getText().toString().trim();
        if (StringUtils.isEmpty(title)) {
            ToastUtil.getInstant().show(mContext, "标题不能为空");
            return;
        }
        mInfo.setTitle(title);
        String info = typeEditText.getText().toString().trim();
        if (StringUtils.isEmpty(info)) {
            ToastUtil.getInstant().show(mContext, "类型不能为空");
            return;
        }
        if (StringUtils.isEmpty(mInfo.getTransferTime())) {
            ToastUtil.getInstant().show(mContext, "时间不能为空");
            return;
        }
        // A list of fewer than two entries holds at most the add slot, so no photo has been added.
        if (mInfoList.size() < 2) {
            ToastUtil.getInstant().show(mContext, "未添加照片");
            return;
        }

        mInfo.setModelInfo(info);
        info = infoEditText.getText().toString().trim();
        mInfo.setMoreInfo(info);

        info = msgEditText.getText().toString().trim();
        mInfo.setRemark(info);

        show();

        // Image compression and upload run off the UI thread; the HTTP call is posted back to it
        // at the end.
        EvvobexThreadPool.submit(new Runnable() {
            @Override
            public void run() {

                final List<MediaFile> imgList = new ArrayList<>();
                for (ImgInfo img : mInfoList) {
                    // A local file is compressed to 1080 and uploaded. Its entry joins imgList
                    // only inside onSuccess, so a failed upload leaves it out. Type "3" entries
                    // keep their stored URL and task id, and add slots are skipped.
                    if (img != null && img.getType().equals("2")) {
                        final MediaFile imgInfo = new MediaFile();
                        File file = new File(img.getPath());
                        OssSync.instance().compressImgFile(mContext, file, 1080, "Image", "PicUrl", ".jpg", new OssCallback() {
                            @Override
                            protected void onSuccess(OssFileInfo task) {
                                imgInfo.setImgURL(task.getFileName());
                                imgInfo.setTaskId(task.getRequestId());
                                imgList.add(imgInfo);
                            }
                        });
                    } else if (img != null && img.getType().equals("3")) {
                        final MediaFile imgInfo = new MediaFile();
                        imgInfo.setImgURL(img.getPath());
                        imgInfo.setTaskId(img.getTaskId());
                        imgList.add(imgInfo);
                    }
                }

                // Empty URLs are dropped from the join. With no images at all, a new post keeps
                // PicUrl unset and an edited one clears it.
                if (imgList.size() > 0 || !isAddRent) {
                    // Joins the non-empty URLs with commas, e.g. ["a", "", "b"] gives "a,b".
                    StringBuilder builder = new StringBuilder();
                    for (MediaFile img : imgList) {
                        if (StringUtils.isEmpty(img.getImgURL())) {
                            continue;
                        }
                        if (builder.length() > 0) {
                            builder.append(",");
                            builder.append(img.getImgURL());
                        } else {
                            builder.append(img.getImgURL());
                        }
                    }
                    mInfo.setPicUrl(builder.toString());
                }

                // The request is started on the UI thread; both callbacks finish the screen with
                // the server's message.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isAddRent) {
                            HttpManager.getInformationPublishControl().AddTransferEquipment(mContext, mInfo, new PostCallBack<String>() {
                                @Override
                                public void onSuccess(JsonResult<String> json) {
                                    showToastAndFinish(json.getMessage());
                                }
                            });
                        } else {
                            // An update resets the check state to "0" and returns the edited post
                            // with an "update" flag to the caller.
                            mInfo.setCheckState("0");
                            HttpManager.getInformationPublishControl().UpdateTransferEquipment(mContext, mInfo, new PostCallBack<String>() {
                                @Override
                                public void onSuccess(JsonResult<String> json) {
                                    setResult(new Intent().putExtra("update", true).putExtra("TransferInfo", mInfo));
                                    showToastAndFinish(json.getMessage());
                                }
                            });
                        }
                    }
                });
            }
        });
    }


    /**
     * Type "1" records the tapped position in updateItem, then falls through to the camera/album
     * popup so the result replaces that slot. Types "2" and "3" open a full-screen viewer instead
     * and return. Type "0" and any other type go straight to the popup.
     */
    private void changeImg(final ImgInfo imgInfo, final View view, final int position) {
        if (imgInfo == null || view == null) {
            return;
        }
        switch (imgInfo.getType()) {
            case "1":
                updateItem = position;
                break;
            case "2":
                ImgFullDialog.showImageView(this, imgInfo.getPath(), new ImgFullFragment.OnClickListener() {
                    @Override
                    public boolean onClick(View v, final Dialog dialog) {
                        // Confirming deletion removes the tapped entry, restores the add slot if
                        // it was gone and refreshes the grid.
                        mPopupUtils.openDelPhoto(v, new PopupUtils.PhotoDel() {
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
                ImgFullDialog.showOssImageView(this, imgInfo.getPath(), new ImgFullFragment.OnClickListener() {
                    @Override
                    public boolean onClick(View v, final Dialog dialog) {
                        mPopupUtils.openDelPhoto(v, new PopupUtils.PhotoDel() {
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

    /**
     * Slot index for the next picked photo to replace; -1 means append. It is cleared after one
     * use.
     */
    private int updateItem = -1;

    // The last slot holds the add button until nine images are reached, then it is replaced.
    private void restoreAddSlot() {
        // Adds a slot when the list is empty or its last entry is a photo. For example, nine
        // photos minus one leaves eight, and the add slot comes back.
        if (mInfoList.isEmpty() || !"0".equals(mInfoList.get(mInfoList.size() - 1).getType())) {
            mInfoList.add(new ImgInfo("0"));
        }
    }

    /**
     * Places a new entry: it replaces the slot in updateItem if set and in range, otherwise it
     * goes into an empty list or just before the last entry. For example, [A, 0] plus B gives [A,
     * B, 0]. Once the list holds nine entries, the last one is overwritten, so the ninth photo
     * takes the add slot's place.
     */
    private void changeAddImgInfo(ImgInfo imgInfo) {
        if (updateItem >= 0 && mInfoList.size() > updateItem) {
            mInfoList.set(updateItem, imgInfo);
            updateItem = -1;
        } else {
            if (mInfoList.size() < 1) {
                mInfoList.add(imgInfo);
            } else if (mInfoList.size() < 9) {
                mInfoList.add(mInfoList.size() - 1, imgInfo);
            } else {
                mInfoList.set(mInfoList.size() - 1, imgInfo);
            }
        }
        // The adapter is still null during the first call from initView, so that call only fills
        // the list.
        if (mAddImgAdapter != null) {
            mAddImgAdapter.setNewData(mContext, mInfoList);
            mAddImgAdapter.notifyDataSetChanged();
        }
    }

}
