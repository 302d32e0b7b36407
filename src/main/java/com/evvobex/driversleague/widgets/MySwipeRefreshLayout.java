package com.evvobex.driversleague.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import androidx.core.view.ViewCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A refresh layout that starts pull-to-refresh only when its content child can no longer scroll
 * up.
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {
    public MySwipeRefreshLayout(Context context) {
        super(context);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 修改canchildScrollup()方法，具体通过内部的子View是否滑到顶部来决定
     *
     * @return 子View是否还能向上滑动
     */
    @Override
    public boolean canChildScrollUp() {
        boolean result = false;
        // Only the last child (the content added after the spinner) is checked.
        View view = getChildAt(getChildCount() - 1);
        if (view instanceof AbsListView) {
            AbsListView absListView = (AbsListView) view;
            if (absListView.getChildCount() > 0) {
                // With a first visible position of 0, a first child top of -10 and a top padding
                // of 0, the list still counts as scrolled, so the pull is treated as a scroll. An
                // empty list gives false.
                if (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0).getTop() < absListView.getPaddingTop()) {
                    result = true;
                }
            }
        } else {
            // For views other than lists, direction -1 asks whether the view can still scroll
            // toward its top.
            result = ViewCompat.canScrollVertically(view, -1);
        }
        return result;
    }
}
