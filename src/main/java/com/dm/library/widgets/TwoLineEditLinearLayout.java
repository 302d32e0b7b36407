/*
 * Compound row that inflates a left label, a right EditText and a bottom divider into this
 * LinearLayout, then styles them from XML attributes at construction. Setters later change the
 * children's text, size, color, hint, length limit and input type. Each edit to the right field is
 * passed, after the change, to one registered callback together with the int flag stored when that
 * callback was set. The left text is cached in a field, while the right text is always read live
 * from the EditText.
 */
package com.dm.library.widgets;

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
 * @描述 : 自定义LinearLayout 可编辑（双文本布局）
 *
 */

public class TwoLineEditLinearLayout extends LinearLayout {
    private static final boolean IS_SHOW_BOTTOM_LINE = true;
    private static final int DEFAULT_TEXT_COLOR = Color.parseColor("#FFA9A9A9");
    private DTextView tvTextLeft;
    private EditText etTextRight;
    private View vBottomLine;
    /**
     * Handed back to the callback on every edit; it stays 0 unless the two-argument setTextWatcher
     * sets it.
     */
    private int flag;

    private static final int DEFAULT_TEXT_SIZE = 14;

    private String leftTextContent;
    private String rightTextContent;

    public TwoLineEditLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public TwoLineEditLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public TwoLineEditLinearLayout(Context context) {
        super(context);
        initView(context, null);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Inflating with this as root and attachToRoot true adds the children to this layout, so
        // the returned view is this layout itself.
        View view = LayoutInflater.from(context).inflate(R.layout.two_line_edit_layout, this);
        tvTextLeft = (DTextView) view.findViewById(R.id.tv_text_left);
        etTextRight = (EditText) view.findViewById(R.id.et_text_right);
        vBottomLine = view.findViewById(R.id.v_bottom_line);
        // Attributes are read only when inflated from XML outside the layout editor.
        if (attrs != null && !isInEditMode()) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TwoLineEditLinearLayout);
            boolean isShowBottomLine = typedArray.getBoolean(R.styleable.TwoLineEditLinearLayout_twoIsShowBottomLineEdit, IS_SHOW_BOTTOM_LINE);
            int rightTextColor = typedArray.getColor(R.styleable.TwoLineEditLinearLayout_twoRightTextColorEdit, DEFAULT_TEXT_COLOR);
            // The 14sp default is converted to pixels here because sizes are applied in
            // COMPLEX_UNIT_PX below, while the public size setters take sp values instead.
            int rightTextSize = typedArray.getDimensionPixelSize(R.styleable.TwoLineEditLinearLayout_twoRightTextSizeEdit, DensityUtil.sp2px(context, DEFAULT_TEXT_SIZE));
            // getString returns null when the attribute is absent, and setRightContent then leaves
            // the field untouched.
            rightTextContent = typedArray.getString(R.styleable.TwoLineEditLinearLayout_twoRightTextContentEdit);
            int rightHintColor = typedArray.getColor(R.styleable.TwoLineEditLinearLayout_twoRightTextHintColorEdit, DEFAULT_TEXT_COLOR);
            String rightHintText = typedArray.getString(R.styleable.TwoLineEditLinearLayout_twoRightTextHintContentEdit);

            int leftTextSize = typedArray.getDimensionPixelSize(R.styleable.TwoLineEditLinearLayout_twoLeftTextSizeEdit, DensityUtil.sp2px(context, DEFAULT_TEXT_SIZE));
            int leftTextColor = typedArray.getColor(R.styleable.TwoLineEditLinearLayout_twoLeftTextColorEdit, DEFAULT_TEXT_COLOR);
            leftTextContent = typedArray.getString(R.styleable.TwoLineEditLinearLayout_twoLeftTextContentEdit);
            setLeftContent(leftTextContent);
            tvTextLeft.setTextColor(leftTextColor);
            tvTextLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);

            setRightContent(rightTextContent);
            // A missing hint attribute becomes an empty hint rather than null.
            etTextRight.setHint(rightHintText == null ? "" : rightHintText);
            etTextRight.setTextColor(rightTextColor);
            etTextRight.setHintTextColor(rightHintColor);
            etTextRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
            vBottomLine.setVisibility(isShowBottomLine ? VISIBLE : GONE);
            // The TypedArray is recycled only after every attribute has been read.
            typedArray.recycle();
        }
        // Registered after the initial setRightContent call, so text set from XML does not reach
        // the callback. Later setText calls and typing both do.
        etTextRight.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The flag is read at each change, so a later setTextWatcher call with a new flag
                // takes effect on the next edit.
                notifyTextWatcher(s, flag);
            }
        });
    }

    public void isShowBottomLine(boolean isShow){
        vBottomLine.setVisibility(isShow ? VISIBLE:GONE);
    }

    /**
     * setFilters replaces every existing input filter on the field with this single length limit.
     */
    public void setMaxLength(int length) {
        InputFilter[] inputFilters = new InputFilter[1];
        inputFilters[0] = new InputFilter.LengthFilter(length);
        etTextRight.setFilters(inputFilters);
    }

    public void setLeftTextSize(float size) {
        tvTextLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setHintText(String hint) {
        if (hint != null) {
            etTextRight.setHint(hint);
        }
    }

    public void setRightTextSize(float size) {
        etTextRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * Null or empty input is ignored, so the label cannot be cleared this way, and getLeftText
     * keeps returning the earlier value.
     */
    public void setLeftContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            this.leftTextContent = content;
            this.tvTextLeft.setTextContent(content);
        }
    }

    public void setInputType(int type) {
        etTextRight.setInputType(type);
    }

    /**
     * Null or empty text is ignored here as well. The stored rightTextContent can differ from what
     * the user has typed, which getRightText reads instead.
     */
    public void setRightContent(String rightText) {
        if (!TextUtils.isEmpty(rightText)) {
            this.rightTextContent = rightText;
            etTextRight.setText(rightTextContent);
        }
    }

    /**
     * The argument is a color resource id that is resolved through the resources, not an ARGB
     * value like the XML color attributes.
     */
    public void setRightTextColor(int color) {
        if (etTextRight != null) {
            etTextRight.setTextColor(getResources().getColor(color));
        }
    }

    public void setLeftTextColor(int color) {
        if (tvTextLeft != null) {
            tvTextLeft.setTextColor(getResources().getColor(color));
        }
    }

    /**
     * The current text of the EditText, including what the user typed, never null.
     */
    public String getRightText() {
        return etTextRight.getText().toString();
    }

    public String getLeftText() {
        return leftTextContent;
    }

    private TextWatcher textWatcher;

    /**
     * The previously stored flag is kept unchanged.
     */
    public void setTextWatcher(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }

    public void setTextWatcher(TextWatcher textWatcher, int flag) {
        this.textWatcher = textWatcher;
        this.flag = flag;
    }

    /**
     * Does nothing when no callback has been registered.
     */
    public void notifyTextWatcher(Editable s, int flag) {
        if (textWatcher != null) {
            textWatcher.afterTextChanged(s, flag);
        }
    }

    /**
     * Declared inside this class, so within it the name TextWatcher refers to this interface
     * rather than android.text.TextWatcher.
     */
    public interface TextWatcher {
        void afterTextChanged(Editable s, int flag);
    }
}
