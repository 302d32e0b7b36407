/*
 * Watches a RecyclerView's scrolling and, for each visible item, tells an OnItemSelectedListener
 * whether that item counts as moved out or as selected. The check runs once on the first
 * onScrolled callback and again each time scrolling comes to rest. Both paths go through
 * getVisibleViews, which turns the layout manager's visible range into positions and hands each
 * item view to recordViewCount. That method compares the view's edges, offset by half its size,
 * against the full display size and a status bar height read by reflection.
 */
package com.pritetec.recyclerviewgallery;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class CenterScrollListener extends RecyclerView.OnScrollListener {
    private boolean mAutoSet = true;
    /**
     * Cleared after the first onScrolled call, so later scroll deltas do not re-run the check;
     * from then on only the idle state triggers it.
     */
    private boolean isFirstVisible = true;
    /**
     * May stay null; every callback site checks it before calling, so without a listener the
     * checks run with no effect.
     */
    private OnItemSelectedListener mOnItemSelectedListener;

    public void setOnItemSelectedListener(OnItemSelectedListener mOnItemSelectedListener) {
        this.mOnItemSelectedListener = mOnItemSelectedListener;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Runs once when the list settles after a scroll, not on every scrolled pixel.
            getVisibleViews(recyclerView);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (isFirstVisible) {
            getVisibleViews(recyclerView);
            isFirstVisible = false;
        }
    }

    private void getVisibleViews(RecyclerView recyclerView) {
        // Skipped when the list itself is hidden, not shown in the window hierarchy, or has no
        // visible area on screen.
        if (recyclerView != null
                && recyclerView.getVisibility() == View.VISIBLE
                && recyclerView.isShown()
                && recyclerView.getGlobalVisibleRect(new Rect())) {
            try {
                // If the layout manager matches none of the branches below, range stays {0, 0} and
                // only position 0 is examined.
                int[] range = new int[2];
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
                    range = findRangeLinear(llm);
                } else if (layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager glm = (GridLayoutManager) layoutManager;
                    range = findRangeGrid(glm);
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager sglm = (StaggeredGridLayoutManager) layoutManager;
                    range = findRangeStaggeredGrid(sglm);
                }
                if (range.length < 2) return;
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                // Both bounds are inclusive; a position with no laid-out view yields null, which
                // recordViewCount ignores.
                for (int position = range[0]; position <= range[1]; position++) {
                    View child = layoutManager.findViewByPosition(position);
                    recordViewCount(child, adapter, position);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private int[] findRangeLinear(LinearLayoutManager layoutManager) {
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        return new int[]{firstVisiblePosition, lastVisiblePosition};
    }

    private int[] findRangeGrid(GridLayoutManager layoutManager) {
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        return new int[]{firstVisiblePosition, lastVisiblePosition};
    }

    private int[] findRangeStaggeredGrid(StaggeredGridLayoutManager layoutManager) {
        int[] firstVisibleItemPositions = new int[layoutManager.getSpanCount()];
        int[] lastVisibleItemPositions = new int[layoutManager.getSpanCount()];
        layoutManager.findFirstVisibleItemPositions(firstVisibleItemPositions);
        layoutManager.findLastVisibleItemPositions(lastVisibleItemPositions);
        return findRange(firstVisibleItemPositions, lastVisibleItemPositions);
    }

    /**
     * Merges per-span results into one inclusive range of the smallest first and largest last,
     * e.g. firsts {3, 1, 2} and lasts {9, 11, 10} give {1, 11}; both arrays need at least one
     * element.
     */
    private int[] findRange(int[] firstVisibleItemPositions, int[] lastVisibleItemPositions) {
        int first = firstVisibleItemPositions[0];
        int last = lastVisibleItemPositions[0];
        for (int i = 1; i < firstVisibleItemPositions.length; i++) {
            if (first > firstVisibleItemPositions[i]) {
                first = firstVisibleItemPositions[i];
            }
        }
        for (int i = 1; i < lastVisibleItemPositions.length; i++) {
            if (last < lastVisibleItemPositions[i]) {
                last = lastVisibleItemPositions[i];
            }
        }
        return new int[]{first, last};
    }

    private void recordViewCount(View view, RecyclerView.Adapter adapter, int position) {
        if (view != null
                && view.getVisibility() == View.VISIBLE
                && view.isShown()
                && view.getGlobalVisibleRect(new Rect())) {
            // 监听 垂直方向 控件移出、选中
            int top = view.getTop();
            int height = view.getHeight();
            // An item is out when more than half of it is above the top, e.g. height 200 gives
            // topY 100, so top -150 is out while top -50 goes on to the horizontal check.
            int topY = height / 2;
            int screenHeight = getScreenHeight(view.getContext());
            int statusBarHeight = getStatusHeight(view.getContext());
            if (top < 0 && Math.abs(top) > topY) {
                if (mOnItemSelectedListener != null) {
                    mOnItemSelectedListener.onScrollGetOut(adapter, view, position);
                }
                return;
            }
            // Also out when its top is within half its height of the display bottom less the
            // status bar, e.g. 1920 - 100 - 60 = 1760, so top 1800 is out; top is parent-relative
            // while the limit uses whole-display pixels.
            if (top > screenHeight - topY - statusBarHeight) {
                if (mOnItemSelectedListener != null) {
                    mOnItemSelectedListener.onScrollGetOut(adapter, view, position);
                }
                return;
            }
            // 监听 水平方向 控件移出、选中
            int left = view.getLeft();
            int width = view.getWidth();
            int leftX = width / 2;
            int screenWidth = getScreenWidth(view.getContext());
            // Selected when the left edge is not negative and the horizontal center fits in the
            // display width, e.g. width 300 and screen 1080: left 900 gives 1050 and is selected,
            // left 950 gives 1100 and is out.
            if (left >= 0 && Math.abs(left) + leftX <= screenWidth) {
                if (mOnItemSelectedListener != null) {
                    mOnItemSelectedListener.onScrollSelected(adapter, view, position);
                }
            } else {
                if (mOnItemSelectedListener != null) {
                    mOnItemSelectedListener.onScrollGetOut(adapter, view, position);
                }
            }
        }
    }

    private int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 获取状态栏高度
     *
     * @param context context
     * @return 状态栏高度
     */
    public int getStatusHeight(Context context) {
        // Returned as -1 when any reflection step throws, which raises the bottom limit in
        // recordViewCount by one pixel.
        int statusHeight = -1;
        try {
            // Reads the status_bar_height resource id from the platform's internal dimen class by
            // reflection, then resolves it to pixels with the current resources.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    private int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Both callbacks get the list's adapter, the item view and its position; in one check each
     * visible view gets at most one of them.
     */
    public interface OnItemSelectedListener {
        /**
         * 控件移出去
         *
         * @param adapter
         * @param view
         * @param position
         */
        public void onScrollGetOut(RecyclerView.Adapter<?> adapter, View view, int position);

        /**
         * 控件选中
         *
         * @param adapter
         * @param view
         * @param position
         */
        public void onScrollSelected(RecyclerView.Adapter<?> adapter, View view, int position);
    }

}
