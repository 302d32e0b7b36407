/*
 * AppCompatTextView with content helpers: a trimmed getter, an emptiness check for JudgeNull, and
 * setContent overloads for string resources, two-decimal numbers in the China locale, unit
 * suffixes and background levels. Most setters fall back to an empty string when their input is
 * empty, and the double-with-unit setter falls back to "0.00".
 */
package com.dm.library.widgets.element;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dm.library.utils.StringUtils;

import java.util.Locale;

/**
 * 封装TextView
 */

public class DTextView extends AppCompatTextView implements JudgeNull {
    private Context context;

    public DTextView(Context context) {
        this(context, null);
    }

    public DTextView(Context context, AttributeSet attrs) {
        // Passes 0 as defStyleAttr, so the theme's textViewStyle is not applied, unlike
        // AppCompatTextView's own two-argument constructor.
        this(context, attrs, 0);
    }

    public DTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * @return True 内容为空
     */
    @Override
    public boolean checkNull(String logInfo) {
        if (StringUtils.isEmpty(getText().toString())) {
            return true;
        }
        return false;
    }

    /**
     * 获取内容 ，统一去空处理
     */
    public String getContent() {
        String s = getText().toString();
        if (!TextUtils.isEmpty(s)) {
            return s.trim();
        }
        return "";
    }

    /**
     * 设置输入输出
     *
     * @param content 需要更新到TextView的内容
     */
    public void setTextContent(String content) {
        if (!StringUtils.isEmpty(content)) {
            setText(content);
            return;
        }
        setText("");
    }

    /**
     * set 通过资源ID更新TextView内容
     */
    public void setContent(int resourceId) {
        // An unknown id throws Resources.NotFoundException; a resource that exists but is empty
        // makes the view show the id itself as a decimal number.
        String content = getResources().getString(resourceId);
        if (!StringUtils.isEmpty(content)) {
            setText(content);
            return;
        }
        setText(String.valueOf(resourceId));
    }

    /**
     * 显示货币
     */
    public void setContent(Double content) {
        // Formats with two decimals and Formatter's half-up rounding: 3.456 shows as 3.46 and 2.0
        // as 2.00; a null value clears the text.
        if (content != null && !StringUtils.isEmpty("" + content)) {
            setText(String.format(Locale.CHINA, "%.2f", content));
            return;
        }
        setText("");
    }

    /**
     * 显示货币
     */
    public void setContent(float content) {
        // Uses the same two-decimal format for a primitive float, so 1.5f shows as 1.50.
        if (!StringUtils.isEmpty("" + content)) {
            setText(String.format(Locale.CHINA, "%.2f", content));
        } else {
            setText("");
        }
    }

    /**
     * 显示文本
     */
    public void setContent(CharSequence content) {
        if (!StringUtils.isEmpty("" + content)) {
            // Sets the CharSequence itself, so spans in styled text are kept.
            setText(content);
            return;
        }
        setText("");
    }

    /**
     * 加单位
     *
     * @param content
     * @param unit
     */
    public void setContent(Double content, String unit) {
        if (content != null && !StringUtils.isEmpty("" + content)) {
            // Number then unit with no space between them: 12.5 and "kg" give "12.50kg"; a null
            // value shows "0.00" without the unit.
            setText(String.format("%s%s", String.format(Locale.CHINA, "%.2f", content), unit));
            return;
        }
        setText("0.00");
    }

    /**
     * 加单位
     *
     * @param content
     * @param unit
     */
    public void setContent(String content, String unit) {
        if (!StringUtils.isEmpty(content)) {
            // Content is used as given, not reformatted: "5" and "km" give "5km"; empty content
            // clears the text and drops the unit.
            setText(String.format("%s%s", content, unit));
            return;
        }
        setText("");
    }

    /**
     * 背景等级
     * DTextView中设置有不同的背景
     * 这里方便外部调用
     */
    public void setBgLevel(int bgLevel) {
        Drawable applyDrawable = getBackground();
        if (applyDrawable != null) {
            // Only has an effect when the background is a level-aware drawable, such as a
            // LevelListDrawable or a ClipDrawable, where the level picks what is drawn.
            applyDrawable.setLevel(bgLevel);
        }
    }
}
