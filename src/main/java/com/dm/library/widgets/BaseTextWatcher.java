/*
 * Abstract TextWatcher with empty before and on change hooks, so anonymous subclasses implement
 * only afterTextChanged.
 */
package com.dm.library.widgets;

import android.text.TextWatcher;

/**
 * 只需处理 afterTextChanged 的 TextWatcher
 */
public abstract class BaseTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
