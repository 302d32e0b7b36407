/*
 * Wraps the parent's getItem and sets one text size on every bound row: the large size for the
 * index fixed at construction, the small size for all others.
 */
package com.dm.library.widgets.wheelview.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 文字滚轮适配器，初始选中项用大号字，其余用小号字。
 */
public abstract class AbstractWheelTextAdapter1 extends AbstractWheelTextAdapter {
    /**
     * Fixed at construction, so the large text stays on this index even when the wheel moves to
     * another item.
     */
    private final int currentItem;
    private final int maxTextSize;
    private final int minTextSize;

    /**
     * @param itemResource     条目布局
     * @param itemTextResource 条目中显示文字的 TextView 的 id（也可之后用 setItemTextResource 设置）
     * @param currentItem      用大号字显示的条目
     * @param maxTextSize      大号字（sp）
     * @param minTextSize      小号字（sp）
     */
    protected AbstractWheelTextAdapter1(Context context, int itemResource, int itemTextResource,
                                        int currentItem, int maxTextSize, int minTextSize) {
        super(context, itemResource, itemTextResource);
        this.currentItem = currentItem;
        this.maxTextSize = maxTextSize;
        this.minTextSize = minTextSize;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        View view = super.getItem(index, convertView, parent);
        TextView textView = view == null ? null : getTextView(view);
        if (textView != null) {
            // Runs after the parent's styling so it overrides the default size. It runs on every
            // bind, so a reused view loses any earlier large size.
            textView.setTextSize(index == currentItem ? maxTextSize : minTextSize);
        }
        return view;
    }
}
