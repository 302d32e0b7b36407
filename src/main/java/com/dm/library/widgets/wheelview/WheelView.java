/*
 * Keeps the wheel position as currentItem plus a pixel offset and draws the rows around the centre
 * band from that pair. Drags reach doScroll directly through the GestureDetector. Flings, taps and
 * snaps run a Scroller, and computeScroll turns its positions into deltas for the same doScroll.
 * Whenever offset passes half a row, doScroll moves currentItem and changeCurrentItem tells the
 * listeners. When motion ends, justify animates offset back to 0, and row views from the adapter
 * are kept per drawing slot for reuse.
 */
package com.dm.library.widgets.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.dm.library.utils.DensityUtil;
import com.dm.library.widgets.wheelview.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮：画出适配器的条目，当前项在正中，上下拖动或快速滑动切换，松手后对齐到最近的一项，
 * 点击某项滚动到该项。当前项变化时通知 OnWheelChangedListener。
 */
public class WheelView extends View {
    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final int DEFAULT_ITEM_HEIGHT_DP = 40;
    /**
     * Milliseconds for the snap in justify and for the tap scroll in onSingleTapUp.
     */
    private static final int SNAP_DURATION = 200;
    private static final int LINE_COLOR = 0xFFE5E5E5;

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    /**
     * 0 means unmeasured: getItemHeight measures again on each call until it gets a positive
     * height, and resetItems and onSizeChanged set it back to 0.
     */
    private int itemHeight;
    /**
     * 相对当前项的滚动距离（像素），正值表示内容已向上移
     */
    private float offset;
    /**
     * Set from ACTION_DOWN to UP or CANCEL; justify returns early while it is true, so a finger
     * held still is not pulled back into place.
     */
    private boolean touching;
    /**
     * Scroller Y already passed to doScroll; every scroll and fling here starts at 0, so this is
     * reset to 0 just before each one.
     */
    private int lastScrollY;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    /**
     * 按绘制位置缓存的条目 View，交给适配器复用
     */
    private final List<View> itemViews = new ArrayList<>();
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final Paint linePaint = new Paint();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        linePaint.setColor(LINE_COLOR);
        linePaint.setStrokeWidth(DensityUtil.dip2px(context, 1));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is previous Y minus current Y, so dragging up gives a positive delta,
                // which raises offset and moves the content up.
                doScroll(distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                // Velocity is negated so a fling has the same sign as a drag; the huge bounds
                // leave stopping to doScroll, which ends the scroller at either end of the list.
                scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int h = getItemHeight();
                // Rows between the tap and the centre, counting offset. Example: row height 100,
                // centre top 200, offset 0, tap at y 420 gives floor(220 / 100) = 2, and a 200 px
                // scroll brings that row to the centre; a tap inside the centre row gives 0 and
                // just snaps.
                int items = (int) Math.floor((e.getY() - getCurrentItemTop() + offset) / h);
                lastScrollY = 0;
                scroller.startScroll(0, 0, 0, Math.round(items * h - offset), SNAP_DURATION);
                invalidate();
                return true;
            }
        });
    }

    /**
     * 设置数据；数据改变时重新设置适配器
     */
    public void setViewAdapter(WheelViewAdapter adapter) {
        viewAdapter = adapter;
        // Cached views belong to the previous adapter, and the row height may differ.
        resetItems();
        // Clamps an index left beyond the new data; with empty data setCurrentItem leaves it
        // unchanged.
        if (currentItem >= getItemsCount()) {
            setCurrentItem(currentItem);
        }
    }

    /**
     * 可见的条目数，决定自适应高度
     */
    public void setVisibleItems(int count) {
        visibleItems = count;
        // Measured height is row height times this count, so layout must run again.
        requestLayout();
        invalidate();
    }

    /**
     * 设为当前项，超出范围时取最近的一项；没有数据时不变
     */
    public void setCurrentItem(int index) {
        if (getItemsCount() == 0) {
            return;
        }
        // Stops any fling or snap so it cannot move the wheel away from the new item. Example:
        // index 9 with 5 items becomes 4, and -2 becomes 0.
        scroller.forceFinished(true);
        offset = 0;
        changeCurrentItem(Math.max(0, Math.min(index, getItemsCount() - 1)));
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void resetItems() {
        itemViews.clear();
        itemHeight = 0;
        offset = 0;
        requestLayout();
        invalidate();
    }

    private void changeCurrentItem(int item) {
        if (item == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = item;
        // Iterates over a copy, so a listener may add listeners during the callback without
        // breaking the loop.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, item);
        }
    }

    /**
     * 按前几项中最高的一项定条目高度
     */
    private int getItemHeight() {
        if (itemHeight == 0) {
            // Rows take the content width once laid out; before that the width is left
            // unspecified.
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            int widthSpec = width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            // Measures at most the first three items with no height limit and keeps the tallest.
            for (int i = 0; i < Math.min(getItemsCount(), 3); i++) {
                View item = viewAdapter.getItem(i, null, null);
                if (item != null) {
                    item.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    itemHeight = Math.max(itemHeight, item.getMeasuredHeight());
                }
            }
        }
        // The 40 dp fallback is not cached, so the next call measures again.
        return itemHeight > 0 ? itemHeight : DensityUtil.dip2px(getContext(), DEFAULT_ITEM_HEIGHT_DP);
    }

    private float getCurrentItemTop() {
        // Centres one row in the padded area. Example: height 500, no padding, row 100 gives a top
        // of 200.
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - getItemHeight()) / 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width wraps the first item's natural width and height fits visibleItems rows;
        // resolveSize then respects the parent's constraint.
        int width = getPaddingLeft() + getPaddingRight();
        if (getItemsCount() > 0) {
            View item = viewAdapter.getItem(0, null, null);
            if (item != null) {
                item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                width += item.getMeasuredWidth();
            }
        }
        int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Row height can depend on width, so it is measured again at the new size.
        itemHeight = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getItemsCount() == 0) {
            return;
        }
        int h = getItemHeight();
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        float top = getCurrentItemTop();
        int save = canvas.save();
        canvas.clipRect(left, getPaddingTop(), right, getHeight() - getPaddingBottom());
        // One extra row beyond each half shows partly scrolled rows. Example: 5 visible gives half
        // 3, so rows -3..3 are drawn in slots 0..6.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int slot = i + half;
            View item = obtainItem(currentItem + i, slot);
            if (item == null) {
                continue;
            }
            // Slot views are reused for different items, so each is measured and laid out at the
            // row size before every draw.
            item.measure(MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            item.layout(0, 0, right - left, h);
            canvas.save();
            // Row i sits i rows from the centre band, shifted up by offset.
            canvas.translate(left, top + i * h - offset);
            item.draw(canvas);
            canvas.restore();
        }
        canvas.restoreToCount(save);
        // The two lines frame the centre band and are drawn after the clip is restored, on top of
        // the rows.
        canvas.drawLine(left, top, right, top, linePaint);
        canvas.drawLine(left, top + h, right, top + h, linePaint);
    }

    private View obtainItem(int index, int slot) {
        // Grows the cache with nulls so that slot is a valid index.
        while (itemViews.size() <= slot) {
            itemViews.add(null);
        }
        // Rows past either end use the adapter's empty item and leave the cached slot view
        // untouched; a null result draws nothing.
        if (index < 0 || index >= getItemsCount()) {
            return viewAdapter.getEmptyItem(null, null);
        }
        View item = viewAdapter.getItem(index, itemViews.get(slot), null);
        itemViews.set(slot, item);
        return item;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A touch stops any running fling or snap, so the wheel follows the finger at once.
            scroller.forceFinished(true);
            touching = true;
            if (getParent() != null) {
                // Keeps scrolling parents from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
            // A tap or fling has started its own Scroller, and computeScroll calls justify when it
            // ends; a plain drag release, or any CANCEL, snaps here.
            if (!handled || action == MotionEvent.ACTION_CANCEL) {
                justify();
            }
        }
        return true;
    }

    /**
     * 移动 delta 像素，越过半项时换当前项，到两端为止
     */
    private void doScroll(float delta) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int h = getItemHeight();
        int item = Math.max(0, Math.min(currentItem, count - 1));
        offset += delta;
        // Moves one item per row passed, switching once offset passes half a row. Example: row
        // 100, offset 40, delta +20 gives 60, so the next item becomes current with offset -40.
        while (offset > h / 2f && item < count - 1) {
            item++;
            offset -= h;
        }
        while (offset < -h / 2f && item > 0) {
            item--;
            offset += h;
        }
        // At the first or last item the wheel cannot move past the end, so offset is clamped to 0
        // and any fling is stopped.
        if ((item == 0 && offset < 0) || (item == count - 1 && offset > 0)) {
            offset = 0;
            scroller.forceFinished(true);
        }
        changeCurrentItem(item);
        invalidate();
    }

    /**
     * 对齐到当前项
     */
    private void justify() {
        if (touching) {
            return;
        }
        // Scrolls back by the rounded offset. Example: offset 30 gives a 200 ms scroll of -30; an
        // offset under half a pixel rounds to 0 and is simply cleared.
        int distance = -Math.round(offset);
        if (distance != 0) {
            lastScrollY = 0;
            scroller.startScroll(0, 0, 0, distance, SNAP_DURATION);
        } else {
            offset = 0;
        }
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // Only the change since the last frame is applied, because doScroll adds to offset.
            doScroll(y - lastScrollY);
            lastScrollY = y;
            // When a fling or tap scroll ends, the snap aligns the wheel on the item it stopped
            // near.
            if (scroller.isFinished()) {
                justify();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }
}
