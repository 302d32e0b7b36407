/*
 * Makes a TextView always report itself as focused. TextView runs marquee scrolling only for a
 * focused or selected view with ellipsize set to marquee, so this lets it scroll without real
 * focus.
 */
package com.dm.library.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 *
 * Description  自定义跑马灯TextView
 */

public class MarqueeTextView extends AppCompatTextView {


    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused() {
        return true;
    }

}
