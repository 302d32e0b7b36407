/*
 * A popup list that shows each item's toString text and opens directly above an anchor view,
 * centered on it. The constructor inflates the layout and wires an adapter whose clicks track a
 * selected position and forward to the caller's listener. It then measures the content so showUp
 * can use its height before the popup is first shown.
 */
package com.evvobex.driversleague.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evvobex.driversleague.R;
import com.evvobex.driversleague.base.BaseEmptyAdapter;

import java.util.List;

public class SpinerPopWindow<T> extends PopupWindow {
    private RecyclerView mRecyclerView;
    /**
     * Set in showUp from the anchor's measured width and the list's measured height, and used only
     * to work out the position.
     */
    private int popupWidth;
    private int popupHeight;

    public SpinerPopWindow(Context context, List<T> list, OnItemClickListener onItemClickListener) {
        super(context);
        init(list, context, onItemClickListener);
    }

    private void init(List<T> list, Context context, final OnItemClickListener onItemClickListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.spiner_window_layout, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable lets the popup take touches and key events, including back to close it.
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00);
        setBackgroundDrawable(dw);// 点击外边可取消
        mRecyclerView = view.findViewById(R.id.listview);
        final MyAdapter myAdapter = new MyAdapter(list);
        myAdapter.setRecyclerView(context, mRecyclerView);
        myAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Refreshes the row at the old selected position before the new position is
                // stored, so the previously selected row can redraw. On the first click that
                // position is 0.
                myAdapter.notifyItemChanged();
                myAdapter.setSelected(position);
                view.setSelected(true);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(adapter, view, position);
                }
            }
        });
        // Measuring the detached content gives mRecyclerView a measured height for showUp. Without
        // this the height is 0, and the popup's top would sit at the anchor's top edge.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        super.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {

            }
        });
    }

    public void showUp(View anchorView) {
        popupWidth = anchorView.getMeasuredWidth();
        popupHeight = mRecyclerView.getMeasuredHeight();
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // The x offset centers a popup as wide as the anchor over the anchor, and the y offset
        // puts the popup's bottom at the anchor's top. For example, an anchor at x 100 with width
        // 200 gives x = 100 + 100 - 100 = 100.
        showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0] + anchorView.getWidth()/2 - popupWidth/2,
                location[1] - popupHeight);
    }

    private class MyAdapter extends BaseEmptyAdapter<T> {

        private int selected;

        MyAdapter(@Nullable List<T> data) {
            super(R.layout.spiner_item_layout, data);
        }

        void setSelected(int position) {
            selected = position;
        }

        void notifyItemChanged() {
            super.notifyItemChanged(selected);
        }

        @Override
        protected void convert(BaseViewHolder holder, T item) {
            // Null items show as empty text.
            holder.setText(R.id.tv_name, item == null ? "" : item.toString());
        }
    }
}
