/*
 * TextView that shows a clear icon in the right compound slot whenever its text is non-empty.
 * onTextChanged keeps the icon in step with the text. onTouchEvent decides on ACTION_DOWN whether
 * a gesture started on the icon. If it did, the whole gesture is consumed and the text is cleared
 * on ACTION_UP.
 */
package com.dm.library.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

/**
 * 带清除按钮的文本：有内容时右侧显示清除按钮，点击按钮清空文字（不触发点击事件）。
 */
public class ClearTextView extends AppCompatTextView {
    private Drawable mClearDrawable;
    private boolean touchOnClear;

    public ClearTextView(Context context) {
        this(context, null);
    }

    public ClearTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ClearTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_delete);
        }
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int right = getWidth() - getPaddingRight();
            // Decided once per gesture, so sliding off the icon before lifting still clears the
            // text.
            touchOnClear = getCompoundDrawables()[2] != null && event.getX() <= right
                    && event.getX() >= right - mClearDrawable.getBounds().width();
        }
        if (touchOnClear) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                touchOnClear = false;
                setText("");
            }
            // Returning true without calling super swallows every event of that gesture, so no
            // click listener fires for it.
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void updateClearIcon() {
        // super 的构造过程中 setText 会在字段初始化前回调这里
        if (mClearDrawable == null) return;
        Drawable[] drawables = getCompoundDrawables();
        // length() counts all characters, so text made only of spaces still shows the icon.
        Drawable right = length() > 0 ? mClearDrawable : null;
        if (drawables[2] != right) {
            setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
        }
    }
}
