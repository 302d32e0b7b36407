package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer. It decodes no video: it shows the
 * thumbnail view it is given, a title, back and full-screen buttons and a play button, and keeps
 * the url and the play state (normal, playing, paused). The controls are the views of the
 * subclass's getLayoutId() layout tagged "thumb" (a FrameLayout), "start", "title" (a TextView),
 * "back" and "fullscreen" (ImageViews).
 */
public abstract class StandardGSYVideoPlayer extends FrameLayout {
    private static final int STATE_NORMAL = 0;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSE = 5;

    protected FrameLayout mThumbImageViewLayout;
    protected View mStartButton;
    protected TextView mTitleTextView;
    protected ImageView mBackButton;
    protected ImageView mFullscreenButton;
    protected String mUrl;
    private int mState = STATE_NORMAL;

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected void init(Context context) {
        inflate(context, getLayoutId(), this);
        mThumbImageViewLayout = findViewWithTag("thumb");
        mStartButton = findViewWithTag("start");
        mTitleTextView = findViewWithTag("title");
        mBackButton = findViewWithTag("back");
        mFullscreenButton = findViewWithTag("fullscreen");
        mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
        mFullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        mStartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mState == STATE_PLAYING) {
                    onVideoPause();
                } else {
                    startPlayLogic();
                }
            }
        });
        showState(STATE_NORMAL);
    }

    /** The layout inflated into the player, holding its tagged controls. */
    public abstract int getLayoutId();

    public void setThumbImageView(View view) {
        mThumbImageViewLayout.removeAllViews();
        mThumbImageViewLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Keeps the url (a local path when cacheWithPlay is true) and shows the title. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mTitleTextView.setText(title);
        showState(STATE_NORMAL);
        return true;
    }

    public void startPlayLogic() {
        if (mUrl != null) {
            showState(STATE_PLAYING);
        }
    }

    public void onVideoPause() {
        if (mState == STATE_PLAYING) {
            showState(STATE_PAUSE);
        }
    }

    public void release() {
        showState(STATE_NORMAL);
    }

    public boolean isInPlayingState() {
        return mState == STATE_PLAYING || mState == STATE_PAUSE;
    }

    /** Whether touch gestures (seek, volume, brightness) would be taken; the stand-in has none. */
    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    /** No window of its own can be opened without a renderer: the player stays where it is. */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        return this;
    }

    private void showState(int state) {
        mState = state;
        if (mStartButton instanceof ImageView) {
            ((ImageView) mStartButton).setImageResource(state == STATE_PLAYING
                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
    }
}
