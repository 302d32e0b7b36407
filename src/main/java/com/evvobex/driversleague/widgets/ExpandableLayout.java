/*
 * A LinearLayout whose children are all shown or all hidden together. The expanded flag starts
 * false. onFinishInflate applies it once inflation is done, and changeVisibility flips it and
 * applies it again.
 */
package com.evvobex.driversleague.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 可展开的布局：子 View 即展开后的内容，初始收起（子 View 为 GONE），
 * changeVisibility 在展开与收起之间切换。
 */
public class ExpandableLayout extends LinearLayout {

    private boolean expanded;

    public ExpandableLayout(Context context) {
        super(context);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        applyVisibility();
    }

    /**
     * 展开或收起
     */
    public void changeVisibility() {
        expanded = !expanded;
        applyVisibility();
    }

    private void applyVisibility() {
        // GONE rather than INVISIBLE, so collapsed children take no space. Children added after
        // inflation keep their own visibility until the next toggle.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(expanded ? View.VISIBLE : View.GONE);
        }
    }
}
