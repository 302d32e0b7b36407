/*
 * AppCompatEditText with helpers that read the text trimmed, test it for emptiness through the
 * JudgeNull contract, check it as a mobile number through FormatUtil, and write it with empty
 * input turned into an empty string. A password-visibility flag is only stored and returned here.
 */
package com.dm.library.widgets.element;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.dm.library.utils.FormatUtil;
import com.dm.library.utils.MoneyEditInputFilter;
import com.dm.library.utils.StringUtils;

/**
 * 封装EditText
 */

public class DEditText extends AppCompatEditText implements JudgeNull {
    protected boolean isPasswordShow = false;

    public boolean isPasswordShow() {
        return isPasswordShow;
    }

    public void setPasswordShow(boolean passwordShow) {
        this.isPasswordShow = passwordShow;
    }

    private Context context;

    public DEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public DEditText(Context context) {
        this(context, null);
    }


    public DEditText(Context context, AttributeSet attrs) {
        // Passing android.R.attr.editTextStyle keeps the theme's edit-text styling, such as
        // focusability and background, which a default style of 0 would drop.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    /**
     * @return true 内容为空
     */
    @Override
    public boolean checkNull(String logInfo) {
        // Returns true when StringUtils.isEmpty reports the current text as empty.
        if (StringUtils.isEmpty(getText().toString())) {
            return true;
        }
        return false;
    }

    /**
     * 获取输入内容
     */
    public String getContent() {
        // Empty text gives ""; otherwise leading and trailing whitespace is removed, so " ab "
        // becomes "ab".
        String s = getText().toString();
        if (!TextUtils.isEmpty(s)) {
            return s.trim();
        }
        return "";
    }

    /**
     * 是否是合法的手机号码
     */
    public boolean isMobileNumber() {
        // Validates the trimmed content rather than the raw text.
        if (FormatUtil.isMobileNumber(getContent())) {
            return true;
        }
        return false;
    }

    /**
     * 设置输入输出
     *
     * @param content 需要更新到EditText的内容
     */
    public void setTextContent(String content) {
        // Content that StringUtils.isEmpty reports as empty clears the field instead of being set.
        if (!StringUtils.isEmpty(content)) {
            setText(content);
            return;
        }
        setText("");
    }

    /**
     * 为当前的编辑框设置输入过滤器
     */
    private void setMoneyEditFilter() {
        setFilters(new InputFilter[]{
                new MoneyEditInputFilter()
        });
    }

}
