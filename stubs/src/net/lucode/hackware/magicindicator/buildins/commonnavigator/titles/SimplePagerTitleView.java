package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Stand-in for MagicIndicator's SimplePagerTitleView, with the fork's text sizes, left icons and
 * icon padding: a centred one-line text that takes the normal or the selected colour, size (sp) and
 * left icon. A size or icon of 0 is left as it is.
 */
public class SimplePagerTitleView extends TextView implements IPagerTitleView {
    private int mNormalColor;
    private int mSelectedColor;
    private int mNormalTextSize;
    private int mSelectedTextSize;
    private int mNormalLeftDrawableRes;
    private int mSelectedLeftDrawableRes;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    public void setNormalTextSize(int normalTextSize) {
        mNormalTextSize = normalTextSize;
    }

    public void setSelectedTextSize(int selectedTextSize) {
        mSelectedTextSize = selectedTextSize;
    }

    public void setNormalLeftDrawableRes(int resId) {
        mNormalLeftDrawableRes = resId;
    }

    public void setSelectedLeftDrawableRes(int resId) {
        mSelectedLeftDrawableRes = resId;
    }

    /** Gap (px) between the left icon and the text. */
    public void setDrawablePadding(int padding) {
        setCompoundDrawablePadding(padding);
    }

    private void show(int color, int textSize, int leftDrawableRes) {
        setTextColor(color);
        if (textSize > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        if (leftDrawableRes != 0) {
            setCompoundDrawablesWithIntrinsicBounds(leftDrawableRes, 0, 0, 0);
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        show(mSelectedColor, mSelectedTextSize, mSelectedLeftDrawableRes);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        show(mNormalColor, mNormalTextSize, mNormalLeftDrawableRes);
    }
}
