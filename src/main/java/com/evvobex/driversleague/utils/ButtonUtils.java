/*
 * Throttles taps through one static timestamp shared by all callers: isQuikClick returns true only
 * when at least 1000 ms have passed since its previous call, the first call included, and it
 * records every call, so rapid taps keep extending the wait.
 */
package com.evvobex.driversleague.utils;

public class ButtonUtils {

    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    public static boolean isQuikClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }

}
