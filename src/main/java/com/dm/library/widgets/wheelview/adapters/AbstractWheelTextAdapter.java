/*
 * Turns an index into a row view for the wheel. getItem reuses the given convertView or creates
 * one, finds its TextView through getTextView, and fills it with getItemText from the subclass.
 * Without a layout resource the row is a bare TextView styled by configureTextView; with one, the
 * layout is inflated and only its text is set. Positions outside the data, and the empty rows past
 * the ends, yield null.
 */
package com.dm.library.widgets.wheelview.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 以文字显示条目的滚轮适配器。条目默认是一个居中的 TextView，
 * 也可指定条目布局和其中显示文字的 TextView 的 id。
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    /**
     * 条目布局：直接用一个 TextView
     */
    private static final int TEXT_VIEW_ITEM_RESOURCE = -1;
    /**
     * 文字控件 id：条目本身就是 TextView
     */
    private static final int NO_RESOURCE = 0;

    private static final int DEFAULT_TEXT_COLOR = 0xFF585858;
    private static final int DEFAULT_TEXT_SIZE = 18;

    protected Context context;
    private final LayoutInflater inflater;
    private final int itemResourceId;
    /**
     * Not final, since setItemTextResource may change it after construction; getTextView reads it
     * on every bind.
     */
    private int itemTextResourceId;

    protected AbstractWheelTextAdapter(Context context) {
        this(context, TEXT_VIEW_ITEM_RESOURCE, NO_RESOURCE);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
    }

    /**
     * 条目布局中显示文字的 TextView 的 id
     */
    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    /**
     * 第 index 项的文字
     */
    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Indexes outside 0..getItemsCount()-1 return null, and the wheel skips null rows.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (convertView == null) {
            convertView = itemResourceId == TEXT_VIEW_ITEM_RESOURCE
                    ? new TextView(context) : inflater.inflate(itemResourceId, parent, false);
        }
        TextView textView = getTextView(convertView);
        if (textView != null) {
            CharSequence text = getItemText(index);
            // A null text is shown as an empty string.
            textView.setText(text == null ? "" : text);
            if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE) {
                // The style is reapplied on every bind, so a subclass that changes it, such as the
                // text size, must do so after this call.
                configureTextView(textView);
            }
        }
        return convertView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        return null;
    }

    /**
     * 默认条目的样式，子类可改
     */
    protected void configureTextView(TextView view) {
        view.setTextColor(DEFAULT_TEXT_COLOR);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(DEFAULT_TEXT_SIZE);
        view.setLines(1);
        view.setBackgroundColor(Color.TRANSPARENT);
    }

    protected TextView getTextView(View view) {
        if (itemTextResourceId == NO_RESOURCE) {
            // With no text id the row itself must be a TextView; otherwise this gives null, and
            // getItem then leaves the row without text.
            return view instanceof TextView ? (TextView) view : null;
        }
        return view.findViewById(itemTextResourceId);
    }

    /**
     * 条目在适配器的生命周期内不变（数据变化时滚轮换一个新适配器），没有要通知的观察者
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }
}
