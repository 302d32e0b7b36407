/*
 * Plays a video or audio file with a cover image, built on the GSY standard player, from either a
 * local path or an OSS object name. init adds a centre-cropped ImageView as the player's
 * thumbnail. Both public entry points first load the cover, then hide the start, title and back
 * controls and disable touch gestures, then hand a path to playFile, which calls setUp. For OSS
 * sources, an object that already exists in its local cache file plays immediately; otherwise it
 * is downloaded first and played from the success callback.
 */
package com.evvobex.driversleague.widgets;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.dm.library.log.DMLog;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.oss.OssCallback;
import com.evvobex.driversleague.oss.OssDown;
import com.evvobex.driversleague.oss.model.OssFileInfo;
import com.evvobex.driversleague.utils.BitmapUtil;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class AudioSampleVideo extends StandardGSYVideoPlayer {

    ImageView mCoverImage;

    String mVideoUrl;

    public AudioSampleVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public AudioSampleVideo(Context context) {
        super(context);
    }

    public AudioSampleVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        //增加封面
        mCoverImage = new ImageView(context);
        mCoverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Every later cover load draws into this view, so loadCoverImage depends on init having
        // run.
        this.setThumbImageView(mCoverImage);
    }

    public void setLocalFile(String fileUrl, String imgUrl) {
        loadCoverImage(false, imgUrl);
        initPlaySet();
        playFile(fileUrl);
    }

    /**
     * The cover is loaded and the controls are set up even when the name is null, but playback is
     * skipped in that case.
     */
    public void setOssFile(String fielName, String imgUrl) {
        loadCoverImage(true, imgUrl);
        initPlaySet();
        if (fielName == null) {
            return;
        }
        final OssFileInfo ossFileInfo = new OssFileInfo();
        ossFileInfo.setFileName(fielName);
        // A cached local copy avoids a download. Otherwise only onSuccess is handled, so a failed
        // download leaves the player without a source.
        if (ossFileInfo.getFile().exists()) {
            playFile(ossFileInfo.getFilePath());
        } else {
            Context context = this.getContext();
            if (context == null) return;
            OssDown.instance().downFile(context, ossFileInfo, new OssCallback() {
                @Override
                public void onSuccess(OssFileInfo info) {
                    playFile(info.getFilePath());
                }
            });
        }
    }

    private void initPlaySet() {
        mStartButton.setVisibility(View.GONE);
        mTitleTextView.setVisibility(View.GONE);
        // Passing false for both flags below opens fullscreen without an action bar or a status
        // bar.
        this.setIsTouchWiget(false);
        mBackButton.setVisibility(View.GONE);
        mFullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startWindowFullscreen(getContext(), false, false);
            }
        });
    }

    private void playFile(String path) {
        mVideoUrl = path;
        DMLog.d("视频文件路径 :" + mVideoUrl);
        // Concatenating with "" turns a null path into "null", so the check never throws. For
        // example, a path like /sdcard/a.mp4 gives true, while any path starting with http or
        // https gives false.
        boolean flag = !("" + mVideoUrl).startsWith("http");//不是网络文件
        setUp(mVideoUrl, flag, "");
    }

    private boolean isDestroy(Activity activity) {
        return activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }

    @Override
    public int getLayoutId() {
        return R.layout.audio_layout_cover;
    }

    /**
     * 设置封面
     *
     * @param isOss    是否是oss上的素材
     * @param imageUrl oss名称,或文件路径
     */
    public void loadCoverImage(boolean isOss, String imageUrl) {
        // Both branches fall back to empty_bg as the placeholder. Only the lookup differs: OSS
        // object name or plain path.
        if (isOss)
            BitmapUtil.showOssImg(imageUrl, mCoverImage, R.drawable.empty_bg);
        else
            BitmapUtil.showImageView(imageUrl, mCoverImage, R.drawable.empty_bg);
    }
}
