/*
 * Adds no behaviour of its own; it passes the button straight to the CheckTextWatcher constructor,
 * which does not store it.
 */
package com.evvobex.driversleague.utils;

import android.widget.Button;

/**
 * 登录页使用的名字；检测逻辑见 CheckTextWatcher。
 */
public class CheckEditForButton extends CheckTextWatcher {

    public CheckEditForButton(Button button) {
        super(button);
    }
}
