/*
 * Watches a set of TextViews and tells one listener whether every view holds non-blank text.
 * addEditText registers this watcher on each view. After any text change, check rescans all the
 * views and calls allHasContent with the result, and setListener runs the first check. The button
 * passed to the constructor is not kept.
 */
package com.evvobex.driversleague.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 检测多个输入框（EditText 或显示所选内容的 TextView）是否都已有内容，每次内容变化都把结果
 * 告诉监听者，由监听者改变提交按钮的样式。按钮本身保持可点击，提交时各页面再检查必填项。
 */
public class CheckTextWatcher implements TextWatcher {

    private final List<TextView> textViews = new ArrayList<>();
    private EditTextChangeListener listener;

    /**
     * @param button 受检测结果控制样式的按钮；样式由监听者设置，这里不改变它的可用状态
     */
    public CheckTextWatcher(Button button) {
    }

    public void addEditText(TextView... views) {
        for (TextView view : views) {
            textViews.add(view);
            view.addTextChangedListener(this);
        }
    }

    /**
     * 设置后立即按当前内容回调一次，使按钮一开始就是正确的样式
     */
    public void setListener(EditTextChangeListener listener) {
        this.listener = listener;
        check();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        check();
    }

    private void check() {
        // Edits made before setListener produce no callback; setListener runs the check itself
        // once a listener is present.
        if (listener == null) return;
        boolean allHasContent = true;
        for (TextView view : textViews) {
            // Text made only of whitespace counts as empty. With no views added, the loop is
            // skipped and the listener receives true.
            if (TextUtils.isEmpty(view.getText().toString().trim())) {
                allHasContent = false;
                break;
            }
        }
        listener.allHasContent(allHasContent);
    }

    /**
     * 与 EditTextChangeListener 相同，保留这个名字供发布页面使用
     */
    public interface CheckTextListener extends EditTextChangeListener {
    }
}
