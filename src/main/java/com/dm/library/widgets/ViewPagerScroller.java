/*
 * Replaces whatever scroll duration ViewPager requests with a fixed one, so each page animation
 * runs for mScrollDuration milliseconds. initViewPagerScroll installs this instance into a
 * ViewPager's private scroller field by reflection. After that, ViewPager's own scroll calls land
 * in the overridden startScroll methods.
 */
package com.dm.library.widgets;

import android.content.Context;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * 使用固定滑动时长的 Scroller，可替换 ViewPager 内部的 Scroller
 */

public class ViewPagerScroller extends Scroller {
    /**
     * In milliseconds; a change applies to scrolls started afterwards.
     */
    private int mScrollDuration = 2000;             // 滑动时长

    public void setScrollDuration(int mScrollDuration) {
        this.mScrollDuration = mScrollDuration;
    }

    public ViewPagerScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration passed in by the caller is ignored.
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }

    /**
     * 通过反射将当前 Scroller 设置给 ViewPager
     *
     * @param viewpager viewpager
     */
    public void initViewPagerScroll(ViewPager viewpager) {
        try {
            // Depends on ViewPager's private field name; any exception is only printed, and the
            // pager keeps its own scroller.
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            mField.set(viewpager, this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
