/*
 * Draws a vertical strip of index letters and reports which one the finger is over. A caller
 * supplies rows with setAlphabetItem, and onDraw splits the padded height evenly among them,
 * drawing each row's label centred horizontally. onDraw also stores the row height in
 * singleLetter, which dispatchTouchEvent reuses to turn a touch Y into a row index, so hit testing
 * only matches the layout after at least one draw. Touch down and move update selectedIndex,
 * notify the change listener and redraw. Up or cancel notifies the release listener and clears the
 * background.
 */
package com.evvobex.driversleague.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evvobex.driversleague.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("AppCompatCustomView")
public class AlphabetView extends View {

    // 所有条目
    private List<? extends AlphabetItem> mAlphabetItems = new ArrayList<>();
    // 未选中的颜色 默认为黑色
    private int defaultColor = Color.BLACK;
    // 选中时的颜色 默认蓝色
    private int selectColor = Color.BLUE;
    /**
     * Padding is copied once in the constructor, so later setPadding calls change neither drawing
     * nor hit testing.
     */
    private int paddingTop = 0;
    private int paddingLeft = 0;
    private int paddingRight = 0;
    private int paddingBottom = 0;
    // 单个文本占的高度
    private float singleLetter = 0;
    // 默认文本大小
    private int defaultTextSizel = 20;
    // 选中的位置
    private int selectedIndex = 0;
    // 触摸字母改变监听
    private OnTouchLetterChangedListener changedListener;
    // 松开的监听
    private OnTouchLetterReleasedListener releasedListener;
    // 画笔
    Paint paint = new Paint();

    public AlphabetView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paddingTop = getPaddingTop();
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();
    }

    public AlphabetView(Context context) {
        this(context, null);
    }

    public AlphabetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * A null list is ignored and the old rows stay. Otherwise the caller's list is kept by
     * reference, so later edits to it show on the next redraw.
     */
    public void setAlphabetItem(List<? extends AlphabetItem> items) {
        if (items != null) {
            mAlphabetItems = items;
            invalidate();
        }
    }

    /**
     * None of these setters invalidate, so a new colour or size appears only on the next redraw.
     */
    public void setDefaultColor(int defaultColor) {
        this.defaultColor = defaultColor;
    }

    public void setSelectColor(int selectColor) {
        this.selectColor = selectColor;
    }

    public void setDefaulTextSize(int textSize) {
        this.defaultTextSizel = textSize;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        // 获取每个文本的高度
        singleLetter = (getHeight() - paddingTop - paddingBottom)
                / (float) mAlphabetItems.size();
        // With an empty list the row height becomes an infinite float, but this loop never runs,
        // so nothing is drawn.
        for (int i = 0; i < mAlphabetItems.size(); i++) {
            // Exactly one row, the one at selectedIndex, gets selectColor. Any other value leaves
            // every row in defaultColor.
            if (i != selectedIndex) {
                paint.setColor(defaultColor);
                paint.setAntiAlias(true);
                paint.setTextSize(defaultTextSizel);// 设置画笔的大小
            } else {
                paint.setTextSize(defaultTextSizel);// 设置画笔的大小
                paint.setColor(selectColor); // 如果用户选中，高亮显示
            }
            // x坐标等于中间-字符串宽度的一半
            float textX = width / 2f - paint.measureText(mAlphabetItems.get(i).getFirstletter()) / 2 + (paddingLeft - paddingRight) / 2f;
            // The baseline sits at the start of row i. For example, height 520, top and bottom
            // padding 10 and 26 rows give a row height of 500/26 ≈ 19.23, so row 2 sits at about
            // 48.46.
            float textY = singleLetter * i + paddingTop;
            canvas.drawText(mAlphabetItems.get(i).getFirstletter(), textX, textY, paint);
            // 画完一次，重置画笔
            paint.reset();
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Rounding picks the nearest row start, matching where onDraw places baselines. For
        // example, Y 60, top padding 10 and row height 20 give 2.5, which rounds to row 3.
        int index = Math.round((event.getY() - paddingTop) / singleLetter);
        switch (event.getAction()) {

            // Down selects the row and highlights the bar background, and Up or Cancel removes the
            // background. A down outside the rows selects nothing and shows no highlight.
            case MotionEvent.ACTION_DOWN:
                if (index >= 0 && index < mAlphabetItems.size()) {
                    selectedIndex = index;
                    if (changedListener != null) {
                        changedListener.onTouchLetterChangedListener(mAlphabetItems.get(index));
                    }
                    setBackgroundResource(R.drawable.shape_304b4b4b);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // 判断下标是否越界
                if (index >= 0 && index < mAlphabetItems.size()) {
                    // 主要是更新当前的选中的索引
                    selectedIndex = index;
                    // 接口回调不为null，调用方法
                    if (changedListener != null) {
                        changedListener.onTouchLetterChangedListener(mAlphabetItems.get(index));
                    }
                    // 重绘
                    invalidate();
                }
                break;
            // selectedIndex is not reset here, so the last touched letter stays in the selected
            // colour after release.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (releasedListener != null) {
                    releasedListener.onTouchLetterReleasedListener();
                }
                setBackgroundDrawable(null);
                invalidate();
                break;
            default:
                break;
        }
        // Returning true for every action keeps the rest of the gesture coming to this view, so
        // move and up events arrive even when down fell outside the rows.
        return true;
    }

    /**
     * Rows supply their drawn label through getFirstletter, and the change listener receives the
     * whole row object.
     */
    public interface AlphabetItem {
        String getFirstletter();

        int getItem();
    }


    /**
     * 触摸字母改变监听
     */
    public interface OnTouchLetterChangedListener {
        void onTouchLetterChangedListener(AlphabetItem alphabetItem);
    }

    /**
     * 松开的监听
     */
    public interface OnTouchLetterReleasedListener {
        void  onTouchLetterReleasedListener();
    }
    /**
     * 设置触摸字母的监听
     *
     * @param changedListener
     */
    public void setOnTouchLetterChangedListener(OnTouchLetterChangedListener changedListener) {
        this.changedListener = changedListener;
    }
    /**
     * 设置松开的监听
     *
     * @param releasedListener
     */
    public void setOnTouchLetterReleasedListener(OnTouchLetterReleasedListener releasedListener) {
        this.releasedListener = releasedListener;
    }

}
