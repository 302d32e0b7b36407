/*
 * Thin base for BaseQuickAdapter lists: setRecyclerView attaches the adapter to a RecyclerView as
 * a vertical list, while addData and setNewData pass through to the library's addData and
 * setNewInstance.
 */
package com.evvobex.driversleague.base;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class BaseAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public BaseAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /**
     * Item animation plays only on first display, and setHasFixedSize tells RecyclerView that
     * content changes do not resize the view itself.
     */
    public void setRecyclerView(Context context, RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        setAnimationFirstOnly(true);
        recyclerView.setAdapter(this);
    }

    public void addData(Context context, List<T> newData) {
        super.addData(newData);
    }

    /**
     * Replaces the whole list through setNewInstance, whereas addData appends to the current list.
     */
    public void setNewData(Context context, List<T> datas) {
        super.setNewInstance(datas);
    }
}
