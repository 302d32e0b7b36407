/*
 * A text view that loads a bold font from the app's assets, but only when built through the
 * three-argument constructor. The other two constructors keep the default typeface.
 */
package com.evvobex.driversleague.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ZFontTextView extends AppCompatTextView {

    public ZFontTextView(Context context) {
        super(context);
    }

    public ZFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        try {
            setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/DIN-BoldAlternate.otf"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
