/*
 * Builds a one-row form field from an inflated layout: a title label on the left, an EditText on
 * the right and an optional line underneath. XML attributes, read once in initView, set the
 * colours, sizes, text, hint and line visibility, and the public setters change them later. Every
 * edit of the right field goes to a single listener together with the int flag set through
 * setTextWatcher, so one watcher can serve several rows and tell them apart by that flag.
 */
package com.dm.library.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dm.library.R;
import com.dm.library.utils.DensityUtil;
import com.dm.library.widgets.element.DTextView;

/**
 * 标题左边、文字在编辑控件右边的横排组件，底部有线
 *
 */
public class OneLineEditLinearLayout extends LinearLayout {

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
    private static final int DEFAULT_TEXT_COLOR = Color.parseColor("#ffa9a9a9");
    private DTextView tvTextLeft;
    private EditText etTextRight;
    private View vBottomLine;
    /**
     * Holds the last non-empty text from XML or setRightContent. Typing does not update it, which
     * is why getRightText reads the EditText instead.
     */
    private String rightTextContent;
    /**
     * Holds the last non-empty title and stays null when none was given; getLeftText returns it as
     * is.
     */
    private String leftTextContent;
    /**
     * Passed back with each change so a shared watcher can tell rows apart; it stays 0 unless the
     * two-argument setTextWatcher sets it.
     */
    private int flag;//EditText标识符
    /**
     * May be null, and notifyTextWatcher then drops the change.
     */
    private TextWatcher textWatcher;

    /**
     * Listener for edits of the right field: the standard afterTextChanged call plus this row's
     * flag.
     */
    public interface TextWatcher {
        public void afterTextChanged(Editable s, int flag);
    }

    public OneLineEditLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public OneLineEditLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public OneLineEditLinearLayout(Context context) {
        super(context);
        initView(context, null);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Inflating with this as root adds the layout's views to this LinearLayout, so the ids
        // below are looked up among them.
        View view = LayoutInflater.from(context).inflate(R.layout.one_line_edit_layout, this);
        tvTextLeft = view.findViewById(R.id.tv_text_left);
        etTextRight = view.findViewById(R.id.et_text_right);
        vBottomLine = view.findViewById(R.id.v_bottom_line);
        // Attributes apply only when inflated from XML outside the layout editor.
        if (attrs != null && !isInEditMode()) {
            // The lint warning is suppressed because recycle is called at the end of this block.
            @SuppressLint("Recycle") TypedArray is = context.obtainStyledAttributes(attrs,
                    R.styleable.OneLineEditLinearLayout);
            // 是否显示底部线条
            boolean isShowBottomLine =
                    is.getBoolean(R.styleable.OneLineEditLinearLayout_isShowBottomLineEdit, IS_SHOW_BOTTOM_LINE);

            // 右边文字颜色
            int rightTextColor =
                    is.getColor(R.styleable.OneLineEditLinearLayout_rightTextColorEdit, DEFAULT_TEXT_COLOR);
            // 文字大小
            int rightTextSize =
                    is.getDimensionPixelSize(R.styleable.OneLineEditLinearLayout_rightTextSizeEdit, DensityUtil.sp2px(context, DEFAULT_TEXT_SIZE));
            // 文字内容
            rightTextContent =
                    is.getString(R.styleable.OneLineEditLinearLayout_rightTextContentEdit);
            //提示文字的颜色
            int rightTextHintColor =
                    is.getColor(R.styleable.OneLineEditLinearLayout_rightTextHintColorEdit, DEFAULT_TEXT_COLOR);
            //提示词内容
            String rightTextHint =
                    is.getString(R.styleable.OneLineEditLinearLayout_rightTextHintContentEdit);


            // 标题字体大小
            int leftTextSize =
                    is.getDimensionPixelSize(R.styleable.OneLineEditLinearLayout_leftTextSizeEdit, DensityUtil.sp2px(context, DEFAULT_TEXT_SIZE));
            int leftTextColor =
                    is.getColor(R.styleable.OneLineEditLinearLayout_leftTextColorEdit, DEFAULT_TEXT_COLOR);
            leftTextContent =
                    is.getString(R.styleable.OneLineEditLinearLayout_leftTextContentEdit);


            // Goes through setLeftContent, so a missing title attribute (null) leaves the label
            // unchanged.
            setLeftContent(leftTextContent);
            tvTextLeft.setTextColor(leftTextColor);
            // getDimensionPixelSize has already converted the size to pixels (the default is 14sp
            // turned into pixels), so the pixel unit here avoids scaling it a second time.
            tvTextLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);

            // This runs before the change listener is added below, so the XML text is not reported
            // to any watcher.
            setRightContent(rightTextContent);
            // A missing hint becomes an empty hint, which replaces any hint the layout set.
            etTextRight.setHint(rightTextHint == null ? "" : rightTextHint);
            etTextRight.setTextColor(rightTextColor);
            etTextRight.setHintTextColor(rightTextHintColor);
            etTextRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);

            vBottomLine.setVisibility(isShowBottomLine ? View.VISIBLE : View.GONE);

            // Every get call must come before this, since the array may not be read after recycle.
            is.recycle();
        }
        // Added in every constructor, including the one without attributes, so changes are
        // reported for rows built in code as well.
        etTextRight.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Reads the flag field at each change, so a flag set after construction is still
                // used.
                notifyTextWatcher(s, flag);
            }
        });
    }

    /**
     * 是否显示底部线条
     *
     * @param isShowBottomLine true表示显示底部线条，false表示不显示的颜色
     */
    public void isShowBottomLine(boolean isShowBottomLine) {
        // GONE rather than INVISIBLE, so a hidden line takes no space.
        vBottomLine.setVisibility(isShowBottomLine ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置左边文字的大小
     *
     * @param textSize 设置文字的大小（SP）
     */
    public void setLeftTextSize(float textSize) {
        // Unlike the XML attribute, which arrives in pixels, this value is in sp and so follows
        // the user's font scale.
        tvTextLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    /**
     * 设置右边文字的大小
     *
     * @param textSize 设置文字的大小（SP）
     */
    public void setRightTextSize(float textSize) {
        // Uses the same sp unit as setLeftTextSize.
        etTextRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    /**
     * 设置左边文字的内容
     *
     * @param content 文字内容
     */
    public void setLeftContent(String content) {
        // Null or empty content is ignored, so this cannot clear the title and leftTextContent
        // keeps its old value.
        if (TextUtils.isEmpty(content)) return;
        leftTextContent = content;
        tvTextLeft.setTextContent(content);
    }

    /**
     * 设置右边文字的内容
     *
     * @param content 文字内容
     */
    public void setRightContent(String content) {
        // Follows the same rule as setLeftContent: empty input leaves both the field and
        // rightTextContent as they were. Calling setText here also fires the change listener, so a
        // set watcher is notified.
        if (TextUtils.isEmpty(content)) return;
        rightTextContent = content;
        etTextRight.setText(content);
    }

    /**
     * 只能输入多少文字
     *
     * @param maxLength 长度
     */
    public void setMaxLength(int maxLength) {
        // Replaces every filter on the field with one length cap counted in chars; for example, 11
        // allows at most 11 characters.
        etTextRight.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * 设置右边文字颜色
     *
     * @param colorRes 颜色资源
     */
    public void setRightTextColor(int colorRes) {
        if (etTextRight != null) {
            // colorRes is a color resource id resolved here, not an ARGB value; an unknown id
            // throws Resources.NotFoundException.
            etTextRight.setTextColor(getResources().getColor(colorRes));
        }
    }

    /**
     * 设置左边文字颜色资源
     *
     * @param colorRes 颜色资源
     */
    public void setLeftTextColor(int colorRes) {
        if (tvTextLeft != null) {
            // Follows the same resource-id rule as setRightTextColor.
            tvTextLeft.setTextColor(getResources().getColor(colorRes));
        }
    }

    /**
     * 获取右边文字的内容
     *
     * @return 文字内容
     */
    public String getRightText() {
        // Returns the current text of the EditText, including what the user typed, never null.
        return etTextRight.getText().toString();
    }

    /**
     * 获取左边文字的内容
     *
     * @return 文字内容
     */
    public String getLeftText() {
        // Returns the stored title rather than reading the label; it is null if no non-empty title
        // was ever set.
        return leftTextContent;
    }

    /**
     * 设置输入类型
     *
     * @param inputType 设置类型id
     */
    public void setInputType(int inputType) {
        // Takes InputType constants; for example, InputType.TYPE_CLASS_NUMBER limits input to
        // digits.
        etTextRight.setInputType(inputType);
    }

    public void setTextWatcher(TextWatcher watcher) {
        // Replaces any earlier watcher and keeps the current flag, which is 0 by default.
        this.textWatcher = watcher;
    }

    public void setTextWatcher(TextWatcher watcher, int position) {
        this.textWatcher = watcher;
        this.flag = position;
    }

    public void notifyTextWatcher(Editable editable, int position) {
        // Callers can also push a change to the watcher themselves; with no watcher set, the call
        // does nothing.
        if (textWatcher != null) {
            this.textWatcher.afterTextChanged(editable, position);
        }
    }

}
