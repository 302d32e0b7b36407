/*
 * Translates the second child sideways to uncover the first, which is pinned at the right edge.
 * Attributes go only to FrameLayout, so unlike the library, which reads dragEdge and mode from
 * XML, the layout always opens leftwards.
 */
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for SwipeRevealLayout: the first child (secondary, e.g. a delete button) sits at the
 * right edge behind the second child (main). Dragging the main view left reveals the secondary
 * one; on release the layout opens when more than half of it shows, else closes. A tap on the
 * main view of an open layout closes it. The swipe listener hears every change.
 */
public class SwipeRevealLayout extends FrameLayout {

    public interface SwipeListener {
        void onClosed(SwipeRevealLayout view);

        void onOpened(SwipeRevealLayout view);

        /** slideOffset runs from 0 (closed) to 1 (open). */
        void onSlide(SwipeRevealLayout view, float slideOffset);
    }

    private final int mTouchSlop;
    private SwipeListener mSwipeListener;
    private boolean mOpened;
    private float mDownX;
    private float mDownY;
    private float mStartOffset;
    private boolean mDragging;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeListener(SwipeListener listener) {
        mSwipeListener = listener;
    }

    private View getMainView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    /** How far the main view can move: the secondary view's width. */
    private int getRange() {
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    private void slideTo(float offset) {
        View main = getMainView();
        if (main == null) {
            return;
        }
        main.setTranslationX(-offset);
        if (mSwipeListener != null && getRange() > 0) {
            mSwipeListener.onSlide(this, offset / getRange());
        }
    }

    /**
     * onOpened or onClosed fires here as soon as the animation starts, even when the view was
     * already in that state, and no onSlide follows while it runs. The library reports slides
     * during settling and calls onOpened or onClosed once the view gets there.
     */
    private void settle(boolean open) {
        View main = getMainView();
        if (main == null) {
            return;
        }
        main.animate().cancel();
        main.animate().translationX(open ? -getRange() : 0).start();
        mOpened = open;
        if (mSwipeListener != null) {
            if (open) {
                mSwipeListener.onOpened(this);
            } else {
                mSwipeListener.onClosed(this);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 1) {
            View secondary = getChildAt(0);
            int width = secondary.getMeasuredWidth();
            int r = right - left - getPaddingRight();
            secondary.layout(r - width, secondary.getTop(), r, secondary.getTop() + secondary.getMeasuredHeight());
            getMainView().setTranslationX(mOpened ? -width : 0);
        }
    }

    private void down(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mStartOffset = -getMainView().getTranslationX();
        mDragging = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getMainView() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                mDragging = Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY);
                break;
            case MotionEvent.ACTION_UP:
                // A tap on the main view of an open layout closes it instead of clicking.
                if (mOpened && mDownX < getWidth() - getRange()) {
                    settle(false);
                    return true;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getMainView() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (!mDragging) {
                    mDragging = Math.abs(dx) > mTouchSlop;
                }
                if (mDragging) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    slideTo(Math.max(0, Math.min(getRange(), mStartOffset - dx)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    settle(-getMainView().getTranslationX() > getRange() / 2f);
                } else if (mOpened && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    settle(false);
                }
                mDragging = false;
                return true;
            default:
                return true;
        }
    }
}
