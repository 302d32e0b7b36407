/*
 * Detects the soft keyboard on every global layout of the content view by comparing the root view
 * height with the bottom of the window's visible frame. Each instance keeps its own opened flag
 * and notifies its listener only when that flag changes. The last measured height and the open
 * state are static and shared by every instance.
 */
package com.dm.library.widgets.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.dm.library.utils.DensityUtil;

/**
 * 监听界面布局变化，判断软键盘的打开、关闭和高度。
 * 可见区域比根布局矮出四分之一以上时视为软键盘打开，差值即软键盘高度。
 */
public class SoftHideKeyBoardUtil {
    /**
     * 还没测到软键盘时使用的默认高度（dp）
     */
    private static final int DEFAULT_KEYBOARD_HEIGHT_DP = 265;
    /**
     * 最近一次测到的软键盘高度（像素），所有界面共用
     */
    private static int sKeyboardHeight;
    private static boolean sKeyboardShowing;

    private final Activity mActivity;
    private final View mChildOfContent;
    private SoftKeyboardStateListener mListener;
    private boolean isOpened;

    public SoftHideKeyBoardUtil(Activity activity) {
        mActivity = activity;
        View content = activity.findViewById(android.R.id.content);
        mChildOfContent = content != null ? content : activity.getWindow().getDecorView();
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                onLayoutChanged();
            }
        });
    }

    /**
     * 软键盘当前是否打开（最近一次布局变化的结果）
     */
    public static boolean isKeyboardShowing() {
        return sKeyboardShowing;
    }

    /**
     * @return 软键盘高度（像素），尚未打开过时为默认高度
     */
    public int getHeightDifference() {
        // The fallback is 265dp converted at the current density, e.g. 795px at density 3.
        return sKeyboardHeight > 0 ? sKeyboardHeight : DensityUtil.dip2px(mActivity, DEFAULT_KEYBOARD_HEIGHT_DP);
    }

    public void setSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        this.mListener = listener;
    }

    private void onLayoutChanged() {
        View root = mChildOfContent.getRootView();
        Rect visible = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(visible);
        // Height hidden below the visible area. For example, a 2000px root with its visible bottom
        // at 1200 gives 800, more than the 500px quarter, so it counts as open.
        int heightDifference = root.getHeight() - visible.bottom;
        boolean opened = root.getHeight() > 0 && heightDifference > root.getHeight() / 4;
        if (opened) {
            // Only open states store a height, so the last keyboard height survives closing.
            sKeyboardHeight = heightDifference;
        }
        if (opened != isOpened) {
            isOpened = opened;
            sKeyboardShowing = opened;
            if (mListener != null) {
                if (opened) {
                    mListener.onSoftKeyboardOpened(heightDifference);
                } else {
                    mListener.onSoftKeyboardClosed();
                }
            }
        }
    }

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }
}
