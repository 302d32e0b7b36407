/*
 * Builds a compound row by inflating a layout into this LinearLayout, with two stacked text views
 * on the left, a text view with an optional end drawable on the right, and a bottom divider view.
 * All three constructors call initView, which finds the child views. When XML attributes are
 * present outside the layout editor, initView also applies colors, pixel sizes, texts, the right
 * drawable, its padding and the divider visibility. The public setters and getters afterwards act
 * directly on the same child views. setTextViewContent is the shared helper that writes text and
 * loads a drawable from a resource id.
 */
package com.dm.library.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.dm.library.R;
import com.dm.library.utils.DensityUtil;
import com.dm.library.widgets.element.DTextView;

/**
 * 左侧上下两行文字、右侧文字加图片的布局，底部可显示分割线
 * <p>
 * 默认值：文字颜色 #ff666666，文字大小 14sp，右侧图片间距 8dp，显示底部分割线
 */

public class TwoLineLinearLayout extends LinearLayout {
    /**
     * Child views looked up by id in initView; the setters and getters below check them for null
     * before use.
     */
    private DTextView leftTextViewTop;
    private DTextView leftTextViewBottom;
    private DTextView rightTextView;
    private View vBottomLine;
    /**
     * Kept in step with the divider's visibility by initView and by isShowBottomLine(boolean).
     */
    private boolean isShowBottomLine;

    /**
     * In dp; converted to pixels with DensityUtil.dip2px when the padding attribute is absent.
     */
    private static final int RIGHT_DRAWABLE_PADDING = 8;
    /**
     * In sp; converted with DensityUtil.sp2px as the fallback for all three text sizes.
     */
    private static final int DEFAULT_TEXT_SIZE = 14;
    private static final boolean IS_SHOW_BOTTOM_LINE = true;
    /**
     * Fallback color for all three text views when their color attributes are missing.
     */
    private static final int DEFAULT_TEXT_COLOR = Color.parseColor("#ff666666");

    public TwoLineLinearLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public TwoLineLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public TwoLineLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }


    private void initView(Context context, AttributeSet attributeSet) {
        // Inflating with this view as the root attaches the layout's children directly to this
        // LinearLayout, so findViewById on the returned view searches those new children.
        View view = LayoutInflater.from(context).inflate(R.layout.two_line_layout, this);
        rightTextView = view.findViewById(R.id.text_img_right);
        leftTextViewTop = view.findViewById(R.id.text_img_left_top);
        leftTextViewBottom = view.findViewById(R.id.text_img_left_bottom);
        vBottomLine = view.findViewById(R.id.v_bottom_line);

        // Attributes are skipped in the layout editor and when the view is built from code; in
        // those cases the children keep what the inflated layout declares, and isShowBottomLine
        // stays false.
        if (attributeSet != null && !isInEditMode()) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.TwoLineLinearLayout);
            isShowBottomLine = typedArray.getBoolean(R.styleable.TwoLineLinearLayout_isShowBottomLineTwo, IS_SHOW_BOTTOM_LINE);

            int rightTextColor = typedArray.getColor(R.styleable.TwoLineLinearLayout_rightTextColorTwo, DEFAULT_TEXT_COLOR);
            int leftTextColorTop = typedArray.getColor(R.styleable.TwoLineLinearLayout_leftTextColorTopTwo, DEFAULT_TEXT_COLOR);
            int leftTextColorBottom = typedArray.getColor(R.styleable.TwoLineLinearLayout_leftTextColorBottomTwo, DEFAULT_TEXT_COLOR);

            // getDimensionPixelSize returns pixels that are already scaled, so the sizes are
            // applied below with COMPLEX_UNIT_PX rather than as sp; for example, 14sp on a screen
            // with a scaled density of 3 arrives as 42.
            int rightTextSize = typedArray.getDimensionPixelSize(R.styleable.TwoLineLinearLayout_rightTextSizeTwo, DensityUtil.sp2px(context, DEFAULT_TEXT_SIZE));
            int leftTextSizeTop = typedArray.getDimensionPixelSize(R.styleable.TwoLineLinearLayout_leftTextSizeTopTwo, DensityUtil.sp2px(context, DEFAULT_TEXT_SIZE));
            int leftTextSizeBottom = typedArray.getDimensionPixelSize(R.styleable.TwoLineLinearLayout_leftTextSizeBottomTwo, DensityUtil.sp2px(context, DEFAULT_TEXT_SIZE));

            // getString returns null when the attribute is absent. The left texts pass that null
            // to setTextContent. The right text is first turned into an empty string, which
            // setTextViewContent then leaves unwritten.
            String rightTextContent = typedArray.getString(R.styleable.TwoLineLinearLayout_rightTextContentTwo);
            String leftTextContentTop = typedArray.getString(R.styleable.TwoLineLinearLayout_leftTextContentTopTwo);
            String leftTextContentBottom = typedArray.getString(R.styleable.TwoLineLinearLayout_leftTextContentBottomTwo);

            // 0 means no drawable; setTextViewContent returns early for any id of zero or less.
            int rightDrawableId = typedArray.getResourceId(R.styleable.TwoLineLinearLayout_rightDrawableResourceIdTwo, 0);

            leftTextViewTop.setTextColor(leftTextColorTop);
            leftTextViewTop.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSizeTop);
            leftTextViewTop.setTextContent(leftTextContentTop);

            leftTextViewBottom.setTextColor(leftTextColorBottom);
            leftTextViewBottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSizeBottom);
            leftTextViewBottom.setTextContent(leftTextContentBottom);

            rightTextView.setTextColor(rightTextColor);
            rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
            rightTextContent = rightTextContent == null ? "" : rightTextContent;
            // isLeft false places the drawable in the end (right) slot.
            setTextViewContent(rightTextView, rightTextContent, rightDrawableId, false);

            // Gap between the right text and its drawable, falling back to 8dp converted to
            // pixels.
            int padding = typedArray.getDimensionPixelSize(R.styleable.TwoLineLinearLayout_rightDrawablePaddingTwo, DensityUtil.dip2px(context, RIGHT_DRAWABLE_PADDING));
            rightTextView.setCompoundDrawablePadding(padding);

            vBottomLine.setVisibility(isShowBottomLine ? VISIBLE : GONE);

            // Returns the TypedArray to its pool, so it must come after every read above.
            typedArray.recycle();
        }

    }

    /**
     * GONE, unlike INVISIBLE, also frees the divider's space in the layout.
     */
    public void isShowBottomLine(boolean isShow) {
        isShowBottomLine = isShow;
        vBottomLine.setVisibility(isShowBottomLine ? VISIBLE : GONE);
    }

    /**
     * Goes through setTextViewContent with drawable id 0, so no drawable is touched, and an empty
     * or null content leaves the current text as it is. setLeftTextViewTop, by contrast, uses
     * DTextView.setTextContent, which clears the text when the content is empty.
     */
    public void setLeftContent(String content) {
        if (leftTextViewTop != null) {
            setTextViewContent(leftTextViewTop, content, 0, true);
        }
    }

    /**
     * Changes the text only; the right drawable is left as it is.
     */
    public void setRightContent(String content) {
        if (rightTextView != null) {
            rightTextView.setTextContent(content);
        }
    }

    public void setRightImg(int rightDrawableId) {
        if (rightTextView != null) {
            // Null text is skipped by setTextViewContent, so only the drawable changes. An id of 0
            // or less keeps the current drawable, while an id that cannot be loaded clears it.
            setTextViewContent(rightTextView, null, rightDrawableId, false);
        }
    }

    public void setRightContent(String content, int rightDrawableId) {
        if (rightTextView != null) {
            // Sets both parts in one call; an empty content keeps the old text.
            setTextViewContent(rightTextView, content, rightDrawableId, false);
        }
    }

    public void clearRightImg() {
        if (rightTextView != null) {
            // Removes drawables from all four sides, including one placed on the left.
            rightTextView.setCompoundDrawables(null, null, null, null);
        }
    }

    private void setTextViewContent(TextView tv, String textContent, int rightDrawableId, boolean isLeft) {
        // Text is written only when it is non-empty; for a positive id the drawable is then loaded
        // and placed in the start slot (isLeft) or the end slot.
        if (!TextUtils.isEmpty(textContent)) {
            tv.setText(textContent);
        }
        if (rightDrawableId <= 0) {
            return;
        }
        try {
            Drawable rightDrawable = ResourcesCompat.getDrawable(getResources(), rightDrawableId, null);
            if (rightDrawable != null) {
                // setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws nothing
                // without bounds, so the drawable is sized to its minimum size; for example, a 24
                // by 24 px minimum gives bounds 0,0,24,24.
                rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                if (isLeft) {
                    tv.setCompoundDrawables(rightDrawable, null, null, null);
                } else {
                    tv.setCompoundDrawables(null, null, rightDrawable, null);
                }
            } else {
                // A null drawable and a missing resource both clear every compound drawable rather
                // than keep the old one.
                tv.setCompoundDrawables(null, null, null, null);
            }
        } catch (Resources.NotFoundException e) {
            tv.setCompoundDrawables(null, null, null, null);
        }
    }

    public void setLeftTextViewTop(String topText) {
        if (leftTextViewTop != null) {
            leftTextViewTop.setTextContent(topText);
        }
    }

    public void setLeftTextBottom(String bottomText) {
        if (leftTextViewBottom != null) {
            leftTextViewBottom.setTextContent(bottomText);
        }
    }

    /**
     * Expects a color resource id, which is resolved through the view's Resources; an id that does
     * not exist throws Resources.NotFoundException.
     */
    public void setRightTextColor(int color) {
        if (rightTextView != null) {
            rightTextView.setTextColor(getResources().getColor(color));
        }
    }

    /**
     * Uses the same color resource id contract as setRightTextColor.
     */
    public void setLeftTopTextColor(int color) {
        if (leftTextViewTop != null) {
            leftTextViewTop.setTextColor(getResources().getColor(color));
        }
    }

    /**
     * Uses the same color resource id contract as setRightTextColor.
     */
    public void setLeftBottomTextColor(int color) {
        if (leftTextViewBottom != null) {
            leftTextViewBottom.setTextColor(getResources().getColor(color));
        }
    }

    public String getRightText() {
        // Returns the text trimmed, or an empty string when the view was not found; the drawable
        // plays no part in the result.
        return rightTextView == null ? "" : rightTextView.getText().toString().trim();
    }

    public String getLeftTopText() {
        return leftTextViewTop == null ? "" : leftTextViewTop.getText().toString().trim();
    }

    public String getLeftBottomText() {
        return leftTextViewBottom == null ? "" : leftTextViewBottom.getText().toString().trim();
    }


}
