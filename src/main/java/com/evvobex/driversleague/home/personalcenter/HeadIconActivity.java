/*
 * Shows the user's profile picture and lets them replace it or save it to the gallery. Both the
 * title-bar right button and a long press on the picture open a PhotoPopupWindow with three
 * choices: take a photo, pick one from the gallery, or save the current picture. A new picture
 * passes through a chain of activity results: camera or picker first, then a UCrop crop, then
 * compression, after which it is shown and handed back through setResult under "HeadIconPath".
 * tempFilePath carries the file from step to step and is saved across activity recreation.
 */
package com.evvobex.driversleague.home.personalcenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.dm.library.log.DMLog;
import com.dm.library.utils.ToastUtil;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.common.AppConfig;
import com.evvobex.driversleague.home.dialog.PhotoPopupWindow;
import com.evvobex.driversleague.oss.CompressBackCall;
import com.evvobex.driversleague.oss.OssCallback;
import com.evvobex.driversleague.oss.OssDown;
import com.evvobex.driversleague.oss.model.OssFileInfo;
import com.evvobex.driversleague.utils.BitmapUtil;
import com.evvobex.driversleague.utils.FileUtils;
import com.evvobex.driversleague.widgets.ConfirmDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yalantis.ucrop.UCrop;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileNotFoundException;

import me.shouheng.compress.Compress;
import me.shouheng.compress.strategy.Strategies;

public class HeadIconActivity extends BaseActivity {
    /**
     * These request codes sit beside UCrop.REQUEST_CROP and UCrop.RESULT_ERROR as case labels in
     * onActivityResult, so each value must differ from those.
     */
    private static final int RESULT_LOAD_IMAGE = 4;//选取图片
    private static final int RESULT_CAMERA_IMAGE = 5;//调用照相机拍照
    private static final int RESULT_CROP_IMAGE = 6;//截取图片

    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.headIconImageView)
    ImageView headIconImageView;
    @BindView(R.id.headIconRelativeLayout)
    RelativeLayout headIconRelativeLayout;

    private PhotoPopupWindow mPhotoPopupWindow;
    /**
     * Starts as the stored photo name from AppConfig and becomes the local path of the compressed
     * picture once a new one is chosen.
     */
    private String headIconPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera runs in another app; if this activity is recreated meanwhile, the path
        // restored here lets the result still find the photo.
        if (savedInstanceState != null) {
            tempFilePath = savedInstanceState.getString("tempFilePath");
        }
        setContentView(R.layout.activity_head_icon);
        setTitle("个人头像");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("tempFilePath", tempFilePath);
    }

    @Override
    protected void initView() {
        mPhotoPopupWindow = new PhotoPopupWindow(this);
        // setVisibility3 shows the third choice, the save button handled as selectButton3.
        mPhotoPopupWindow.setVisibility3(View.VISIBLE);
        // Loads the stored photo into the image view, with home_head as the default drawable.
        BitmapUtil.showOssImg("width", AppConfig.getPhoto(), headIconImageView, R.drawable.home_head);
        headIconPath = AppConfig.getPhoto();
        headIconRelativeLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Same three choices as the title-bar handler in onViewClicked; the two blocks are
                // copies, so a change to one must be made in the other.
                mPhotoPopupWindow.showWindow(v, new PhotoPopupWindow.OnSelectListener() {
                    @Override
                    public void onSelect(View view) {
                        switch (view.getId()) {
                            case R.id.selectButton1:
                                checkPicPermissions(RESULT_CAMERA_IMAGE);
                                break;
                            case R.id.selectButton2:
                                checkPicPermissions(RESULT_LOAD_IMAGE);
                                break;
                            case R.id.selectButton3:
                                // Save: OssFileInfo maps the stored photo name to a local file. If
                                // that file is already on disk it goes to the gallery at once;
                                // otherwise it is downloaded first and added in the download
                                // callback.
                                OssFileInfo fileInfo = new OssFileInfo();
                                fileInfo.setFileName(AppConfig.getPhoto());
                                if (fileInfo.getFile().exists()) {
                                    insertImageAndBroadcast(fileInfo.getFile());
                                } else {
                                    OssDown.instance().downFile(mContext, fileInfo, new OssCallback() {
                                        @Override
                                        public void onSuccess(OssFileInfo ossFileInfo) {
                                            insertImageAndBroadcast(ossFileInfo.getFile());
                                        }
                                    });
                                }
                                break;
                        }
                    }
                });
                // Returning true consumes the long press so that it does not also count as a
                // click.
                return true;
            }
        });
    }

    private void insertImageAndBroadcast(File file) {
        // isSuc stays false when insertImage throws FileNotFoundException, which picks the failure
        // toast; the scan broadcast is sent in both cases.
        boolean isSuc = false;
        try {
            MediaStore.Images.Media.insertImage(mContext.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
            isSuc = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        System.out.println("发送广播通知系统图库刷新数据");
        //发送广播通知系统图库刷新数据
        Uri uri = Uri.fromFile(file);
        // ACTION_MEDIA_SCANNER_SCAN_FILE asks the media scanner to index the file so the gallery
        // lists it.
        mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        if (isSuc) {
            Toast.makeText(mContext, "图片已保存至相册", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mContext, "图片保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.tv_right)
    public void onViewClicked(View view) {
        // checkClick from BaseActivity can drop the click before the popup opens.
        if (checkClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.tv_right:
                mPhotoPopupWindow.showWindow(view, new PhotoPopupWindow.OnSelectListener() {
                    @Override
                    public void onSelect(View view) {
                        switch (view.getId()) {
                            case R.id.selectButton1:
                                checkPicPermissions(RESULT_CAMERA_IMAGE);
                                break;
                            case R.id.selectButton2:
                                checkPicPermissions(RESULT_LOAD_IMAGE);
                                break;
                            case R.id.selectButton3:
                                OssFileInfo fileInfo = new OssFileInfo();
                                fileInfo.setFileName(AppConfig.getPhoto());
                                if (fileInfo.getFile().exists()) {
                                    insertImageAndBroadcast(fileInfo.getFile());
                                } else {
                                    OssDown.instance().downFile(mContext, fileInfo, new OssCallback() {
                                        @Override
                                        public void onSuccess(OssFileInfo ossFileInfo) {
                                            insertImageAndBroadcast(ossFileInfo.getFile());
                                        }
                                    });
                                }
                                break;
                        }
                    }
                });
                break;
        }
    }

    /**
     * Path of the file the current step writes to: first the camera output, then the crop output.
     * Each step replaces it, so the REQUEST_CROP case reads the cropped file, not the original.
     */
    private String tempFilePath;

    /**
     * 检测是否有访问相册的权限
     */
    private void checkPicPermissions(final int requestCode) {
        // All three permissions are requested for both camera and gallery. RxPermissions emits
        // true only when every one is granted; a denial simply does nothing.
        RxPermissions rxPermission = new RxPermissions(this);
        setDisposable(rxPermission
                .request(Manifest.permission.CAMERA, Manifest.permission
                        .READ_EXTERNAL_STORAGE, Manifest.permission
                        .WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        try {
                            if (granted) {
                                if (requestCode == RESULT_CAMERA_IMAGE) {//调用照相机
                                    // The camera writes its full-size photo into this temp file,
                                    // and its path is kept so onActivityResult can crop it.
                                    File photoFile = FileUtils.createTempFile(".jpg");
                                    tempFilePath = photoFile.getAbsolutePath();
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    Uri uri;
                                    if (Build.VERSION.SDK_INT >= 24) {
                                        uri = FileProvider.getUriForFile(mContext, "com.evvobex.driversleague.fileprovider", photoFile);
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);  //添加读Uri权限
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);  //Uri就是application中配置的 <provider>
                                    } else {
                                        uri = Uri.fromFile(photoFile);
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                    }
                                    startActivityForResult(intent, requestCode);
                                } else {
                                    // Gallery picker; the chosen item's Uri comes back in data for
                                    // the RESULT_LOAD_IMAGE case.
                                    Intent pictureIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                    startActivityForResult(pictureIntent, requestCode);
                                }
                            }
                        } catch (Throwable throwable) {
                            // Any throwable in this block, such as no app to handle the intent,
                            // ends in this dialog instead of a crash.
                            ConfirmDialog confirmDialog = new ConfirmDialog(mContext);
                            confirmDialog.show("找不到相册功能！！", new ConfirmDialog.SimpleConfirmClickListener() {
                                @Override
                                public boolean onConfirmClick() {
                                    return false;
                                }
                            });
                        }
                    }
                }));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results stop here; only a crop error shows a message first.
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR)
                ToastUtil.getInstant().show(this, "图片错误");
            return;
        }

        switch (requestCode) {
            case RESULT_CAMERA_IMAGE:
                // The camera photo is cropped into a new temp file, and tempFilePath now points at
                // that crop output for the REQUEST_CROP case.
                File orgFile = new File(tempFilePath);
                File cropFile = FileUtils.createTempFile(".jpg");
                tempFilePath = cropFile.getAbsolutePath();
                BitmapUtil.getUCrop(orgFile, cropFile, 300, 300).start(HeadIconActivity.this);
                break;
            case RESULT_LOAD_IMAGE: {
                Uri uri = data.getData();
                // Resolves the picked Uri to a file path through the DATA column. If there is no
                // row, or the path is null, the pick is dropped without cropping.
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(proj[0]);
                    String filePath = cursor.getString(columnIndex);
                    // The cursor is closed on every path: here after reading, or in the else-if
                    // branch when moveToFirst finds no row.
                    cursor.close();
                    if (filePath == null) break;
                    //文件裁剪
                    File filePic = FileUtils.createTempFile(".jpg");
                    tempFilePath = filePic.getAbsolutePath();
                    BitmapUtil.getUCrop(new File(filePath), filePic, 300, 300).start(HeadIconActivity.this);
                } else if (cursor != null) {
                    cursor.close();
                }
                break;
            }
            case UCrop.REQUEST_CROP: { //图片裁剪
                // tempFilePath is the crop output that was set before UCrop started.
                compress(new File(tempFilePath));
                break;
            }
            case UCrop.RESULT_ERROR: //图片错误
                ToastUtil.getInstant().show(this, "图片错误");
                break;
        }
    }

    private void compress(File file) {
        // Logs the file name and its size in bytes before compression.
        DMLog.d("压缩前: " + file.getName() + " 大小 :" + file.length());
        // Quality 80 and a limit of 300 by 300; the compressed file, not the crop, is what gets
        // shown and returned.
        Compress.with(this.mContext, file)
                .setQuality(80)
                .setTargetDir("")
                .setCompressListener(new CompressBackCall() {
                    @Override
                    public void onSuccess(File filePic) {
                        BitmapUtil.showImageView(filePic.getAbsolutePath(), headIconImageView, R.drawable.home_head);
                        headIconPath = filePic.getAbsolutePath();
                        Bundle bundle = new Bundle();
                        bundle.putString("HeadIconPath", headIconPath);
                        // setResult from BaseActivity carries the bundle back to the caller;
                        // nothing here finishes the activity.
                        setResult(bundle);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The toast appends the exception message to the error text.
                        ToastUtil.getInstant().show(HeadIconActivity.this, "图片错误: " + e.getMessage());
                        e.printStackTrace();
                    }
                })
                .strategy(Strategies.compressor())
                .setMaxWidth(300)
                .setMaxHeight(300)
                .setScaleMode(0)
                .launch();
    }

}
