/*
 * Holds a process-wide default keyboard height and reads the status bar height through reflection
 * on the platform's internal dimension resources.
 */
package com.evvobex.driversleague.widgets.Keyboar;

import android.content.Context;

import java.lang.reflect.Field;

public class DisplayUtils {
    /**
     * Static and shared by every caller; setDefaultKeyboardHeight overwrites it for all later
     * reads.
     */
    private static int sDefaultKeyboardHeight = 265;

    /**
     * 设置默认键盘高度
     * @param keyboardHeight 以像素为单位
     */
    public static void setDefaultKeyboardHeight(int keyboardHeight) {
        DisplayUtils.sDefaultKeyboardHeight = keyboardHeight;
    }

    /**
     * 获得默认的键盘高度
     * @return 以像素为单位。默认为{@link #sDefaultKeyboardHeight}
     */
    public static int getDefaultKeyboardHeight() {
        return sDefaultKeyboardHeight;
    }


    /**
     * 获得状态栏高度
     * @param context
     * @return 以像素为单位。状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0;
        // Fallback that is returned when any reflective step below throws, for example if the
        // internal class or field is absent.
        int statusBarHeight = ScreenUtils.dp2px(context, 19.0F); // 默认为19dp
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            // The field holds a resource id, read off a throwaway instance and parsed from its
            // string form before being resolved to pixels.
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;
    }
}
