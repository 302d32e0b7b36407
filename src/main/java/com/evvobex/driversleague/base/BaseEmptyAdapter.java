/*
 * Base for BaseQuickAdapter lists that show a placeholder when empty; three setup methods attach
 * the adapter to a RecyclerView as a vertical list, a centre-snapping horizontal carousel or a
 * grid. The vertical and horizontal setups post the empty view for installation after attachment,
 * and setNewData installs it again whenever a replacement leaves no items. The placeholder is the
 * layout named by emptyRes, or a built-in TextView when emptyRes is not positive. Carousel
 * selection events from CenterScrollListener are forwarded to mOnItemSelectedListener when one is
 * set.
 */
package com.evvobex.driversleague.base;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evvobex.driversleague.R;
import com.pritetec.recyclerviewgallery.CenterScrollListener;

import java.util.List;

public abstract class BaseEmptyAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    /**
     * Layout resource for the empty view; the default 0, like any value not above 0, selects the
     * built-in TextView. It is read when the empty view is built, so it must be set before that
     * happens.
     */
    protected int emptyRes;
    /**
     * Receives the carousel callbacks forwarded in setHorizontal; it is read at callback time, so
     * it may be set or replaced after setup.
     */
    public CenterScrollListener.OnItemSelectedListener mOnItemSelectedListener;

    public BaseEmptyAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public void setEmptyRes(int emptyRes) {
        this.emptyRes = emptyRes;
    }

    public void setOnItemSelectedListener(CenterScrollListener.OnItemSelectedListener onItemSelectedListener) {
        this.mOnItemSelectedListener = onItemSelectedListener;
    }

    public void setRecyclerView(Context context, RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(this);
        // Runs on the RecyclerView's message queue after the adapter is attached, so the empty
        // view is installed once the list is wired up; while data is present, BaseQuickAdapter
        // shows the items instead of the placeholder.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                BaseEmptyAdapter.this.setAnimationFirstOnly(true);
                setEmptyView(context);
            }
        });
    }

    public void setHorizontal(Context context, RecyclerView recyclerView) {
        // LinearSnapHelper settles the item nearest the centre into place when a scroll or fling
        // ends.
        SnapHelper mSnapHelper = new LinearSnapHelper();//让RecyclerView具备支持居中的滚动行为
        mSnapHelper.attachToRecyclerView(recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        CenterScrollListener centerScrollListener = new CenterScrollListener();
        // Both callbacks are forwarded only when mOnItemSelectedListener is set; otherwise
        // carousel events are dropped.
        centerScrollListener.setOnItemSelectedListener(new CenterScrollListener.OnItemSelectedListener() {
            @Override
            public void onScrollGetOut(RecyclerView.Adapter<?> adapter, View itemView, int position) {
                if (mOnItemSelectedListener != null) {
                    mOnItemSelectedListener.onScrollGetOut(adapter, itemView, position);
                }
            }

            @Override
            public void onScrollSelected(RecyclerView.Adapter<?> adapter, View itemView, int position) {
                if (mOnItemSelectedListener != null) {
                    mOnItemSelectedListener.onScrollSelected(adapter, itemView, position);
                }
            }
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(centerScrollListener);
        recyclerView.setAdapter(this);
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                BaseEmptyAdapter.this.setAnimationFirstOnly(true);
                setEmptyView(context);
            }
        });
    }

    /**
     * Grid with span columns per row; unlike the other setups it posts no empty view, so here the
     * placeholder comes only from setNewData when a replacement leaves the list empty.
     */
    public void setRecyclerGrid(Context context, RecyclerView recyclerView, int span) {
        GridLayoutManager layoutManager = new GridLayoutManager(context, span);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(this);
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                BaseEmptyAdapter.this.setAnimationFirstOnly(true);
            }
        });
    }

    public void addData(Context context, List<T> newData) {
        super.addData(newData);
    }

    public void setNewData(Context context, List<T> datas) {
        super.setNewInstance(datas);
        // Checked after the new list is in place; when getItemCount() is below 1, the empty view
        // is built and installed again.
        if (getItemCount() < 1) {
            setEmptyView(context);
        }
    }

    private void setEmptyView(Context context) {
        if (emptyRes > 0) {
            // Inflated without a parent, so layout_* attributes on the root of the emptyRes layout
            // are not applied at this point.
            View emptyView = LayoutInflater.from(context).inflate(emptyRes, null);
            setEmptyView(emptyView);
        } else {
            // Fallback placeholder: the order_null text in blue, size 15 sp, centred, at least 300
            // px tall, with 5 px padding, 5 px top and bottom margins, and full width.
            TextView txtEmpty = new TextView(context);
            txtEmpty.setText(R.string.order_null);
            txtEmpty.setTextSize(15);
            txtEmpty.setTextColor(context.getResources().getColor(R.color.blue));
            txtEmpty.setGravity(Gravity.CENTER);
            txtEmpty.setMinHeight(300);
            txtEmpty.setPadding(5, 5, 5, 5);

            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT);
            params.topMargin = 5;
            params.bottomMargin = 5;
            txtEmpty.setLayoutParams(params);

            setEmptyView(txtEmpty);
        }
    }
}
