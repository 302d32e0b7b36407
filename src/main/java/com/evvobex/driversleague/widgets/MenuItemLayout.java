/*
 * A row widget that inflates R.layout.meun_layou into itself and shows a key label, a value that
 * appears either as plain text or as an editable field, and a right-hand image. The constructors
 * all lead to the three-argument one, which inflates the children before init colors them from
 * styled attributes. The value setters switch which value view is visible, and getValueText reads
 * back whichever one is showing. Each accessor looks up its child by id on every call and does
 * nothing when that id is not in the inflated layout.
 */
package com.evvobex.driversleague.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.evvobex.driversleague.R;

public class MenuItemLayout extends LinearLayout {

    public MenuItemLayout(Context context) {
        this(context, null);
    }

    public MenuItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before init, because init finds the key and value views by id; if
        // the order were reversed they would not exist yet and the colors would be skipped.
        LayoutInflater.from(context).inflate(R.layout.meun_layou, this);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {

        // Below API level 18 the whole view is drawn with a software layer instead of a hardware
        // one.
        if (Build.VERSION.SDK_INT < 18) {
            // 关闭硬件加速
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // 初始化默认颜色
        meunKeyColor = getResources().getColor(R.color.black);
        meunValueColor = getResources().getColor(R.color.black);
        defaultColor = getResources().getColor(R.color.black);

        // Attributes are resolved from the XML first and then from the defStyleAttr theme
        // attribute, with no fallback style resource (0).
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MenuItemLayoutStyle, defStyleAttr, 0);

        // Indexes 0 and 1 are the first two attributes declared in MenuItemLayoutStyle; either one
        // falls back to black when it is not set.
        meunKeyColor = typedArray.getColor(0, defaultColor);
        meunValueColor = typedArray.getColor(1, defaultColor);

        typedArray.recycle();// 回收

        // 初始化颜色

        TextView meunKeyTextView = (TextView) findViewById(R.id.meunKeyTextView);
        if (meunKeyTextView != null) {
            meunKeyTextView.setTextColor(meunKeyColor);
        }

        TextView meunValueTextView = (TextView) findViewById(R.id.meunValueTextView);
        if (meunValueTextView != null) {
            meunValueTextView.setTextColor(meunValueColor);
        }

        EditText meunValueEditText = (EditText) findViewById(R.id.meunValueEditText);
        if (meunValueEditText != null) {
            meunValueEditText.setTextColor(meunValueColor);
        }

    }

    /**
     * The string resource is resolved here; an unknown id throws Resources.NotFoundException
     * before any view is touched.
     */
    public void setKeyTextView(int res) {
        String string = getResources().getString(res);
        setKeyTextView(string);
    }

    public void setKeyTextView(String string) {
        TextView meunKeyTextView = (TextView) findViewById(R.id.meunKeyTextView);
        if (meunKeyTextView != null) {
            meunKeyTextView.setText(string);
        }
    }

    public void setKeyLeftDrawable(int res) {
        // The drawable comes back from getDrawable with its bounds already set, which
        // setCompoundDrawables needs before it will draw the drawable.
        Drawable d = getDrawable(this.getContext(), res);
        setKeyLeftDrawable(d);
    }

    public void setKeyLeftDrawable(Drawable d) {

        TextView meunKeyTextView = findViewById(R.id.meunKeyTextView);
        if (meunKeyTextView != null) {
            // Only the left slot is filled; passing null for the other three clears any top, right
            // or bottom drawable the label had before.
            meunKeyTextView.setCompoundDrawables(d, null, null, null);
        }

    }

    public void setValueTextView(int res) {
        String string = getResources().getString(res);
        setValueTextView(string);
    }

    /**
     * Shows the read-only value and hides the edit field completely (GONE, so it takes no space).
     * If the text view is missing, nothing changes, and the edit field is not hidden either.
     */
    public void setValueTextView(String string) {
        TextView meunKeyTextView = findViewById(R.id.meunValueTextView);

        if (meunKeyTextView != null) {
            View editText = findViewById(R.id.meunValueEditText);
            if (editText != null) {
                editText.setVisibility(GONE);
            }
            meunKeyTextView.setVisibility(VISIBLE);
            meunKeyTextView.setText(string);
        }
    }

    public void setValueEditText(int res) {
        String string = getResources().getString(res);
        setValueEditText(string);
    }

    /**
     * This is the mirror image of setValueTextView: the edit field becomes visible and the plain
     * text view is removed from layout.
     */
    public void setValueEditText(String string) {
        EditText meunKeyEditText = findViewById(R.id.meunValueEditText);

        if (meunKeyEditText != null) {
            View textView = findViewById(R.id.meunValueTextView);
            if (textView != null) {
                textView.setVisibility(GONE);
            }
            meunKeyEditText.setVisibility(VISIBLE);
            meunKeyEditText.setText(string);
        }
    }

    /**
     * The plain text view is checked first, so it wins if both views are visible. If neither is
     * visible, the result is "". Text is trimmed: an edit field holding "  42 " returns "42".
     */
    public String getValueText() {
        String value = "";

        TextView meunKeyTextView = findViewById(R.id.meunValueTextView);

        if (meunKeyTextView != null && meunKeyTextView.getVisibility() == VISIBLE) {
            value = meunKeyTextView.getText().toString().trim();
            return value;
        }

        EditText meunKeyEditText = findViewById(R.id.meunValueEditText);

        if (meunKeyEditText != null && meunKeyEditText.getVisibility() == VISIBLE) {
            value = meunKeyEditText.getText().toString().trim();
        }

        return value;
    }

    public void setRightImageView(int res) {
        ImageView meunRightImageView = findViewById(R.id.meunRightImageView);
        if (meunRightImageView != null) {
            meunRightImageView.setImageResource(res);
        }
    }

    /**
     * The three colors are written only in init; the methods shown here do not read them after
     * construction.
     */
    private int defaultColor;
    private int meunKeyColor;
    private int meunValueColor;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }


    /**
     * Bounds are set to the drawable's minimum size, so a 24×24 icon is drawn at 24×24. No theme
     * is passed when the drawable is loaded.
     */
    public Drawable getDrawable(Context c, int id) {
        Drawable d = ResourcesCompat.getDrawable(c.getResources(), id, null);
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        return d;
    }

}
