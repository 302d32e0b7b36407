package com.evvobex.driversleague.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A view pager whose swipe paging is off until setScroll(true) is called, because isScroll starts
 * as false.
 */
public class NoScrollViewPager extends ViewPager {

    private boolean isScroll;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollViewPager(Context context) {
        super(context);
    }

    /**
     * 重写事件处理方法
     *
     * @param ev MotionEvent
     * @return 是否处理
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // 只有允许滑动时才拦截事件
        if (isScroll) {
            return super.onInterceptTouchEvent(event);
        }
        // When paging is off, returning false leaves every touch to the child pages.
        return false;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isScroll) {
            return super.onTouchEvent(event);
        }
        // Touches that reach the pager itself are consumed without paging, so they are not passed
        // on to parent views. Page changes made in code are not blocked by these overrides.
        return true;
    }

    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }
}
