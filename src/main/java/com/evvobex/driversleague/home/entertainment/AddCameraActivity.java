/*
 * Entry point for posting a photo or video to the car-owners feed. A photo capture writes to a
 * temp file and passes its path to AddImgLCActivity. A video capture or gallery pick goes through
 * openVideo, which rejects clips longer than the purchased time, saves the first frame as a JPEG
 * cover and passes both paths to AddVideoLCActivity. The remaining video seconds are fetched again
 * on every onResume, and that value and the temp path are both kept in the instance state across
 * recreation while the camera app runs.
 */
package com.evvobex.driversleague.home.entertainment;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.dm.library.http.JsonResult;
import com.dm.library.utils.ToastUtil;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseActivity;
import com.evvobex.driversleague.home.entertainment.model.LCVideoTime;
import com.evvobex.driversleague.http.HttpManager;
import com.evvobex.driversleague.http.util.PostCallBack;
import com.evvobex.driversleague.utils.FileUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 车友圈拍摄: 系统相机拍照 (转 AddImgLCActivity) 或录像/从相册选视频 (转 AddVideoLCActivity,
 * 带本地视频 "voUrl" 与首帧封面 "firstFrame")。视频受已购买的视频时长限制。
 */
public class AddCameraActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes, used both to choose the intent in checkPermissions and to route the result in
     * onActivityResult.
     */
    private static final int CAMERA_IMAGE = 1;
    private static final int CAMERA_VIDEO = 2;
    private static final int ALBUM_VIDEO = 3;

    private TextView videoTimeTextView;
    /**
     * Path the camera app is told to write to; it must survive recreation, or onActivityResult
     * would have nothing to open.
     */
    private String tempFilePath;
    /**
     * 剩余可发布的视频时长 (秒), 来自 GetLCVideoTime; 取到之前为 0, 不能录像。
     */
    private int mVideoTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores what onSaveInstanceState stored, so a result arriving after recreation still
        // finds its output file.
        if (savedInstanceState != null) {
            tempFilePath = savedInstanceState.getString("tempFilePath");
            mVideoTime = savedInstanceState.getInt("videoTime", 0);
        }
        setContentView(R.layout.add_camera_activity);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("tempFilePath", tempFilePath);
        outState.putInt("videoTime", mVideoTime);
    }

    @Override
    protected void initView() {
        setTitle("拍摄");
        videoTimeTextView = findViewById(R.id.videoTimeTextView);
        findViewById(R.id.cameraImageTextView).setOnClickListener(this);
        findViewById(R.id.cameraVideoTextView).setOnClickListener(this);
        findViewById(R.id.albumVideoTextView).setOnClickListener(this);
        findViewById(R.id.tv_right).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从购买页返回时刷新
        HttpManager.getUserControl().GetLCVideoTime(mContext, new PostCallBack<LCVideoTime>() {
            @Override
            public void onSuccess(JsonResult<LCVideoTime> result) {
                if (result.getData() != null) {
                    mVideoTime = result.getData().getTime();
                    videoTimeTextView.setText(String.format("可发布视频时长: %d秒", mVideoTime));
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // A true result from checkClick drops the click.
        if (checkClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.cameraImageTextView:
                checkPermissions(CAMERA_IMAGE);
                break;
            case R.id.cameraVideoTextView:
            case R.id.albumVideoTextView:
                // Both video routes need remaining time; without it the user is sent to the
                // purchase page instead.
                if (mVideoTime <= 0) {
                    ToastUtil.getInstant().show(mContext, "视频时长不足,请先购买视频时长");
                    startActivity(AddLCVideoTimeActivity.class);
                    return;
                }
                checkPermissions(view.getId() == R.id.cameraVideoTextView ? CAMERA_VIDEO : ALBUM_VIDEO);
                break;
            case R.id.tv_right:
                startActivity(AddLCVideoTimeActivity.class);
                break;
        }
    }

    private void checkPermissions(final int requestCode) {
        // RxPermissions emits a single true only when all four permissions are granted; any denial
        // ends here without a message.
        setDisposable(new RxPermissions(this)
                .request(Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (!granted) return;
                        try {
                            Intent intent;
                            if (requestCode == ALBUM_VIDEO) {
                                intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                            } else {
                                // The capture intents receive a fresh output file; the gallery
                                // pick needs none because the chosen video already exists.
                                File output = FileUtils.createTempFile(requestCode == CAMERA_IMAGE ? ".jpg" : ".mp4");
                                tempFilePath = output.getAbsolutePath();
                                intent = new Intent(requestCode == CAMERA_IMAGE ? MediaStore.ACTION_IMAGE_CAPTURE : MediaStore.ACTION_VIDEO_CAPTURE);
                                // From API 24 the output is passed as a FileProvider content URI
                                // with read and write grants so the camera app can write to it.
                                if (Build.VERSION.SDK_INT >= 24) {
                                    Uri uri = FileProvider.getUriForFile(mContext, "com.evvobex.driversleague.fileprovider", output);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                } else {
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
                                }
                                if (requestCode == CAMERA_VIDEO) {
                                    // The limit is in seconds, the same unit as mVideoTime.
                                    intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, mVideoTime);
                                }
                            }
                            startActivityForResult(intent, requestCode);
                        } catch (Throwable e) {
                            ToastUtil.getInstant().show(mContext, "不支持拍摄");
                        }
                    }
                }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled captures end here without opening any page.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case CAMERA_IMAGE:
                // The photo is judged by the output file on disk, not by the returned intent.
                if (new File(tempFilePath).exists()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("imgAbsolutePath", tempFilePath);
                    startActivityFinish(AddImgLCActivity.class, bundle);
                }
                break;
            case CAMERA_VIDEO:
                openVideo(tempFilePath);
                break;
            case ALBUM_VIDEO:
                if (data == null || data.getData() == null) return;
                // The DATA column gives a filesystem path, which MediaMetadataRetriever and the
                // next page both take as a string.
                String[] proj = {MediaStore.Video.Media.DATA};
                Cursor cursor = getContentResolver().query(data.getData(), proj, null, null, null);
                if (cursor == null) return;
                String path;
                try {
                    // An empty cursor yields null and the pick is ignored; the cursor is closed
                    // either way.
                    path = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex(proj[0])) : null;
                } finally {
                    cursor.close();
                }
                if (path != null) {
                    openVideo(path);
                }
                break;
        }
    }

    /**
     * 检查时长, 取首帧存为封面, 再打开视频发布页。
     */
    private void openVideo(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Duration metadata is in milliseconds and mVideoTime in seconds; e.g. with 15 seconds
            // left the limit is 15000, so a 16000 ms clip is rejected. A clip without duration
            // metadata passes this check.
            if (duration != null && Long.parseLong(duration) > mVideoTime * 1000L) {
                ToastUtil.getInstant().show(mContext, String.format("视频不能超过%d秒", mVideoTime));
                return;
            }
            // Time 0 asks for the frame at the start of the clip as the cover; a null frame means
            // the file could not be decoded.
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame == null) {
                ToastUtil.getInstant().show(mContext, "无法读取视频");
                return;
            }
            File cover = FileUtils.createTempFile(".jpg");
            FileOutputStream out = new FileOutputStream(cover);
            try {
                // JPEG at quality 90; the stream is closed even if compression throws.
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }

            Bundle bundle = new Bundle();
            bundle.putString("voUrl", videoPath);
            bundle.putString("firstFrame", cover.getAbsolutePath());
            startActivityFinish(AddVideoLCActivity.class, bundle);
        } catch (Exception e) {
            ToastUtil.getInstant().show(mContext, "无法读取视频");
        } finally {
            try {
                // Released in finally so the retriever's resources are freed on every return path,
                // including the early ones.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
