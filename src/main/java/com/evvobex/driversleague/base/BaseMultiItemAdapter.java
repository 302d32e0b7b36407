/*
 * Base adapter for RecyclerViews with several item types. setRecyclerView installs a vertical
 * LinearLayoutManager, attaches this adapter and sets a placeholder text view; addData and
 * setNewData install the placeholder again when the count is below one afterwards. convert passes
 * each item's own type to the subclass.
 */
package com.evvobex.driversleague.base;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evvobex.driversleague.R;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public abstract class BaseMultiItemAdapter<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {
    public BaseMultiItemAdapter(List<T> list) {
        super(list);
    }


    public void setRecyclerView(Context mContext, RecyclerView mRecyclerView) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        // Item animations run only the first time each item appears.
        setAnimationFirstOnly(true);
        mRecyclerView.setAdapter(this);
        setEmptyView(mContext);

    }

    public void addData(Context mContext,List<T> newData) {
        super.addData(newData);
        // Checked after the data change, so it reflects the list including the new items.
        if (getItemCount() < 1) {
            setEmptyView(mContext);
        }
    }

    public void setNewData(Context mContext,List<T> newData) {
        super.setNewInstance(newData);
        if (getItemCount() < 1) {
            setEmptyView(mContext);
        }
    }


    /**
     * Builds a new centered text view on each call and installs it as the adapter's empty view.
     */
    public void setEmptyView(Context mContext) {
        TextView emptyView = new TextView(mContext);
        emptyView.setText(R.string.order_null);
        emptyView.setTextSize(16);
        emptyView.setTextColor(mContext.getResources().getColor(R.color.blue));
        emptyView.setGravity(Gravity.CENTER_HORIZONTAL);
        emptyView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setEmptyView(emptyView);
    }


    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, T t) {
        // The type comes from the item itself through getItemType.
        convert(baseViewHolder,t.getItemType(),t);
    }


    protected abstract void convert(@NotNull BaseViewHolder baseViewHolder,int itemType, T t);



}
