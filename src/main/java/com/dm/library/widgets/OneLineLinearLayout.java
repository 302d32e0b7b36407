/*
 * Builds a one-row display item from an inflated layout: two DTextViews, left and right, each with
 * text and an optional image beside it, plus a line underneath. XML attributes set the text,
 * colours, sizes, images, image padding and line visibility once in initView, and later setters
 * change them. Text and image updates for either side go through setTextViewContent, where a null
 * text or an image id of 0 or less means leave that part as it is, so callers can change one
 * without the other.
 */
package com.dm.library.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.core.content.res.ResourcesCompat;

import com.dm.library.R;
import com.dm.library.utils.DensityUtil;
import com.dm.library.widgets.element.DTextView;

/**
 * 左右两边各带文字和图片的横排组件，底部有线
 *
 */
public class OneLineLinearLayout extends LinearLayout {

    /**
     * 左边文字padding
     */
    private static final int LEFT_DRAWABLE_PADDING = 10;
    /**
     * 右边文字padding
     */
    private static final int RIGHT_DRAWABLE_PADDING = 8;
    /**
     * 右边文字默认字体大小
     */
    private static final int DEFAULT_TEXT_SIZE = 14;
    /**
     * 默认显示底部线条
     */
    private static final boolean IS_SHOW_BOTTOM_LINE = true;
    /**
     * 默认字体颜色
     */
    private static final int DEFAULT_TEXT_COLOR = Color.parseColor("#ff666666");
    private DTextView rightTextView;
    private DTextView leftTextView;
    private View vBottomLine;
    private boolean isShowBottomLine;

    public OneLineLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public OneLineLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public OneLineLinearLayout(Context context) {
        super(context);
        initView(context, null);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Inflating with this as root adds the layout's views directly to this LinearLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.one_line_layout, this);
        rightTextView = view.findViewById(R.id.text_img_right);
        leftTextView = view.findViewById(R.id.text_img_left);
        vBottomLine = view.findViewById(R.id.v_bottom_line);
        // Nothing is styled when the view is built in code or shown in the layout editor, so the
        // child views keep the layout's own values.
        if (attrs != null && !isInEditMode()) {
            @SuppressLint("Recycle") TypedArray is = context.obtainStyledAttributes(attrs,
                    R.styleable.OneLineLinearLayout);
            // 是否显示底部线条
            isShowBottomLine =
                    is.getBoolean(R.styleable.OneLineLinearLayout_isShowBottomLine, IS_SHOW_BOTTOM_LINE);

            // 右边文字颜色
            int rightTextColor =
                    is.getColor(R.styleable.OneLineLinearLayout_rightTextColor, DEFAULT_TEXT_COLOR);
            // 左边文字颜色
            int leftTextColor =
                    is.getColor(R.styleable.OneLineLinearLayout_leftTextColor, DEFAULT_TEXT_COLOR);
            // 右边文字大小
            int rightTextSize =
                    is.getDimensionPixelSize(R.styleable.OneLineLinearLayout_rightTextSize, DensityUtil.sp2px(context,DEFAULT_TEXT_SIZE));
            // 左边文字大小
            int leftTextSize =
                    is.getDimensionPixelSize(R.styleable.OneLineLinearLayout_leftTextSize, DensityUtil.sp2px(context,DEFAULT_TEXT_SIZE));

            // Returns 0 when the attribute is absent, which setTextViewContent treats as no image.
            int rightDrawableId =
                    is.getResourceId(R.styleable.OneLineLinearLayout_rightDrawableResourceId, 0);
            int leftDrawableId =
                    is.getResourceId(R.styleable.OneLineLinearLayout_leftDrawableResourceId, 0);
            String rightTextContent =
                    is.getString(R.styleable.OneLineLinearLayout_rightTextContent);
            String leftTextContent =
                    is.getString(R.styleable.OneLineLinearLayout_leftTextContent);


            // Null text is turned into an empty string so the layout's text is replaced; passing
            // null would leave that text in place.
            setTextViewContent(leftTextView, leftTextContent == null ? "" : leftTextContent, leftDrawableId, true);
            leftTextView.setTextColor(leftTextColor);
            // The size is already in pixels (the default is 14sp converted), so the pixel unit
            // avoids scaling it twice.
            leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);

            setTextViewContent(rightTextView, rightTextContent == null ? "" : rightTextContent, rightDrawableId, false);
            rightTextView.setTextColor(rightTextColor);
            rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);

            // The defaults are 10dp on the left and 8dp on the right, converted to pixels; this
            // padding is the gap between the text and its image.
            int leftDrawablePadding = is.getDimensionPixelSize(R.styleable.OneLineLinearLayout_leftDrawablePadding, DensityUtil.dip2px(context,LEFT_DRAWABLE_PADDING));
            int rightDrawablePadding = is.getDimensionPixelSize(R.styleable.OneLineLinearLayout_rightDrawablePadding, DensityUtil.dip2px(context,RIGHT_DRAWABLE_PADDING));
            leftTextView.setCompoundDrawablePadding(leftDrawablePadding);
            rightTextView.setCompoundDrawablePadding(rightDrawablePadding);

            vBottomLine.setVisibility(isShowBottomLine ? View.VISIBLE : View.GONE);

            // All reads are done above, and the array must not be used after this call.
            is.recycle();
        }
    }

    /**
     * 是否显示底部线条
     *
     * @param isShow true表示显示底部线条，false表示不显示的颜色
     */
    public void isShowBottomLine(boolean isShow) {
        // GONE rather than INVISIBLE, so a hidden line takes no space.
        this.isShowBottomLine = isShow;
        vBottomLine.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置左边文字内容
     *
     * @param contet 左边的文字内容
     */
    public void setLeftContent(String contet) {
        if (leftTextView != null) {
            // Image id 0 keeps the current image, so only the text changes.
            setTextViewContent(leftTextView, contet, 0, true);
        }
    }

    public void setLeftImg(@DrawableRes int drawableId) {
        if (leftTextView != null) {
            // Null text keeps the current text; a drawable id of 0 or less changes nothing at all.
            setTextViewContent(leftTextView, null,drawableId, true);
        }
    }

    public void clearLeftImg() {
        if (leftTextView != null) {
            // Clears every compound drawable of the left view.
            leftTextView.setCompoundDrawables(null, null, null,null);
        }
    }

    /**
     * 设置左边文字内容
     *
     * @param contet 左边的文字内容
     */
    public void setLeftContent(String contet, int drawableId) {
        if (leftTextView != null) {
            // Changes text and image in one call, and each part is skipped by the rules in
            // setTextViewContent.
            setTextViewContent(leftTextView, contet, drawableId, true);
        }
    }

    /**
     * 设置右边文字内容
     *
     * @param contet 右边的文字内容
     */
    public void setRightContent(String contet) {
        if (rightTextView != null) {
            // Image id 0 keeps the current image, so only the text changes.
            setTextViewContent(rightTextView, contet, 0, false);
        }
    }

    /**
     * 设置右边文字内容的数字
     *
     * @param content 右边的文字内容
     */
    public void setRightContent(double content) {
        if (rightTextView != null) {
            // Passes the number straight to DTextView.setContent, so any image stays as it is.
            rightTextView.setContent(content);
        }
    }

    public void setRightImg(@DrawableRes int drawableId) {
        if (rightTextView != null) {
            // Null text keeps the current text, and the image goes into the end slot of the right
            // view.
            setTextViewContent(rightTextView, null,drawableId, false);
        }
    }

    public void clearRightImg(){
        if (rightTextView != null) {
            // Clears every compound drawable of the right view.
            rightTextView.setCompoundDrawables(null, null, null,null);
        }
    }

    /**
     * 设置右边文字内容
     *
     * @param contet 右边的文字内容
     * @param drawableId 右边的图片资源文件
     */
    public void setRightContent(String contet, int drawableId) {
        if (rightTextView != null) {
            // Changes text and image in one call, and each part is skipped by the rules in
            // setTextViewContent.
            setTextViewContent(rightTextView, contet, drawableId, false);
        }
    }

    /**
     * 根据文字内容为组件设计内容
     *
     * @param view    要设置的组件
     * @param content 设置的内容
     * @param isLeft  是否是设置左边的图片和文字
     */
    private void setTextViewContent(DTextView view, String content, int drawableId, boolean isLeft) {
        // Null content keeps the current text, while an empty string clears it.
        if (content != null) view.setTextContent(content);
        // An id of 0 or less means no image change, so the current image is kept.
        if(drawableId <= 0) return;

        try {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), drawableId, null);
            // setCompoundDrawables draws with whatever bounds the drawable has, so bounds are set
            // first. For example, an icon with an intrinsic size of 48x48 px gets bounds
            // 0,0,48,48.
            if (drawable != null) {
                // 设置图片的大小
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                // Left images go in the start slot and right images in the end slot. Each call
                // replaces all four slots, so a view shows at most one image.
                if (isLeft) {
                    //设置左边的图片
                    view.setCompoundDrawables(drawable, null, null, null);
                } else {
                    //设置右边的图片
                    view.setCompoundDrawables(null, null, drawable, null);
                }
            } else {
                // Both branches clear all four slots, so a drawable that loads as null removes any
                // image shown before.
                if (isLeft) {
                    //清除左边的图片
                    view.setCompoundDrawables(null, null, null, null);
                } else {
                    //清除右边的图片
                    view.setCompoundDrawables(null, null, null, null);
                }
            }
        } catch (Resources.NotFoundException ex) {
            // An id that does not resolve to a drawable also clears the view's images instead of
            // throwing.
            view.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * 根据数字展示文字内容
     *
     * @param view    要设置的组件
     * @param content 设置的内容
     * @param drawableId  图片ID
     * @param isLeft  是否是设置左边的图片和文字
     */
    private void setTextViewContent(DTextView view, double content, int drawableId, boolean isLeft) {
        // Follows the same image rules as the String overload, but the text is always set, through
        // DTextView.setContent.
        view.setContent(content);
        // An id of 0 or less leaves the image as it is.
        if(drawableId <= 0) return;

        try {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), drawableId, null);
            if (drawable != null) {
                // 设置图片的大小
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                if (isLeft) {
                    //设置左边的图片
                    view.setCompoundDrawables(drawable, null, null, null);
                } else {
                    //设置右边的图片
                    view.setCompoundDrawables(null, null, drawable, null);
                }
            } else {
                if (isLeft) {
                    //清除左边的图片
                    view.setCompoundDrawables(null, null, null, null);
                } else {
                    //清除右边的图片
                    view.setCompoundDrawables(null, null, null, null);
                }
            }
        } catch (Resources.NotFoundException ex) {
            // Uses the same fallback as the String overload: an unknown id clears the images.
            view.setCompoundDrawables(null, null, null, null);
        }

    }

    /**
     * 设置右边文字颜色
     *
     * @param colorRes 颜色资源
     */
    public void setRightTextColor(int colorRes) {
        if (rightTextView != null) {
            // colorRes must be a color resource id, not an ARGB value; an unknown id throws
            // Resources.NotFoundException.
            rightTextView.setTextColor(getResources().getColor(colorRes));
        }
    }

    /**
     * 设置左边文字颜色资源
     *
     * @param colorRes 颜色资源
     */
    public void setLeftTextColor(int colorRes) {
        if (leftTextView != null) {
            // Follows the same resource-id rule as setRightTextColor.
            leftTextView.setTextColor(getResources().getColor(colorRes));
        }
    }

    /**
     * 获取右边文字的内容
     *
     * @return 文字内容
     */
    public String getRightText() {
        // Reads the text back from the view, so it reflects both setContent and setTextContent; it
        // returns an empty string if the view is missing.
        return rightTextView == null ? "" : rightTextView.getText().toString();
    }

    /**
     * 获取左边文字的内容
     *
     * @return 文字内容
     */
    public String getLeftText() {
        // Returns an empty string, not null, when the view is missing.
        return leftTextView == null ? "" : leftTextView.getText().toString();
    }
}
