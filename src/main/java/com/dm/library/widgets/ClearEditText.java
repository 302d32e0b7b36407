/*
 * EditText that uses the right compound-drawable slot as a clear button and can count characters.
 * The text watcher and onFocusChanged both call updateClearIcon. It shows the icon only when the
 * field is focused, enabled and non-empty, and the icon is not forced hidden. A touch released
 * over that slot empties the text. setCountWords installs a length filter and records the limit
 * that updateCount writes into an optional counter view.
 */
package com.dm.library.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * 带清除按钮的输入框：获得焦点且有内容时右侧显示清除按钮，点击清空。
 * 可限制字数，并在计数控件中显示“已输入/上限”。
 */
public class ClearEditText extends AppCompatEditText {
    private Drawable mClearDrawable;
    private boolean alwaysHideBtn;
    private int maxCount;
    private TextView countTextView;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        // Passing the platform editTextStyle attribute keeps the normal EditText look.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 布局中设置了右侧图标时用它作清除按钮
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_delete);
        }
        // Bounds are required because setCompoundDrawables draws each drawable with its own
        // bounds.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        // Starts hidden because the field has no focus yet.
        setClearIconVisible(false);
        addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
                updateCount();
            }
        });
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Checks the live right slot, so a tap there does nothing while the icon is hidden. The
        // hit area is the icon's width measured in from the right padding.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            int right = getWidth() - getPaddingRight();
            if (event.getX() <= right && event.getX() >= right - mClearDrawable.getBounds().width()) {
                // The event still goes on to super, so normal cursor and focus handling run.
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * @param alwaysHide true 时始终不显示清除按钮
     */
    public void setAlwaysHideBtn(boolean alwaysHide) {
        this.alwaysHideBtn = alwaysHide;
        updateClearIcon();
    }

    /**
     * 限制最多输入 max 个字
     */
    public void setCountWords(int max) {
        this.maxCount = max;
        // Replaces every filter already set on the field, including any from XML.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
        updateCount();
    }

    /**
     * 限制最多输入 max 个字，并在 countTextView 中显示字数
     */
    public void setCountWords(int max, TextView countTextView) {
        // The counter view is stored first, so the update inside setCountWords already writes to
        // it.
        this.countTextView = countTextView;
        setCountWords(max);
    }

    /**
     * 显示字数的控件
     */
    public void setCountTextView(TextView countTextView) {
        this.countTextView = countTextView;
        updateCount();
    }

    private void updateCount() {
        if (countTextView != null) {
            int length = getText() == null ? 0 : getText().length();
            // Without a limit only the length shows, e.g. "12"; with max 50 it shows "12/50".
            countTextView.setText(maxCount > 0 ? length + "/" + maxCount : String.valueOf(length));
        }
    }

    private void updateClearIcon() {
        // 构造过程中 super 可能在字段初始化前回调
        if (mClearDrawable == null) return;
        setClearIconVisible(!alwaysHideBtn && hasFocus() && isEnabled() && getText() != null && getText().length() > 0);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        Drawable right = visible ? mClearDrawable : null;
        // Skips the setCompoundDrawables call when the slot already holds the wanted drawable.
        if (drawables[2] != right) {
            setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
        }
    }
}
