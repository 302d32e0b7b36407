package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * Stand-in for MagicIndicator's CommonNavigatorAdapter, with the fork's getIPagerNavigator().
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);

    /** The navigator MagicIndicator.setAdapter shows the titles in; null lets it make one. */
    public IPagerNavigator getIPagerNavigator() {
        return null;
    }
}
