/*
 * AppCompatButton subclass that adds no behavior and only forwards the one- and two-argument
 * constructors.
 */
package com.dm.library.widgets.element;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * 封装button
 */

public class DButton extends AppCompatButton {
    public DButton(Context context) {
        super(context);
    }

    public DButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
