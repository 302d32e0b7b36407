/*
 * Converts dp to pixels by delegating to DensityUtil.dip2px, with no rounding of its own.
 */
package com.evvobex.driversleague.widgets.Keyboar;

import android.content.Context;

import com.dm.library.utils.DensityUtil;

/**
 * 尺寸换算
 */
public class ScreenUtils {

    public static int dp2px(Context context, float dpValue) {
        return DensityUtil.dip2px(context, dpValue);
    }
}
