package com.dm.library.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * get mac
 */
public class DeviceManager {

    public static String getMacAddress(Context context) {
        // wifi mac地址
        WifiManager wifi = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        // Info is read here and again while the toggle below has wifi enabled; a null WifiManager
        // or null info makes this return null.
        WifiInfo info = (wifi == null ? null : wifi.getConnectionInfo());
        // The toggle runs only while wifi is disabled and leaves it disabled.
        if (wifi != null && !wifi.isWifiEnabled()) {
            // 打开后立即关闭wifi
            wifi.setWifiEnabled(true);
            info = wifi.getConnectionInfo();
            wifi.setWifiEnabled(false);
        }
        return info == null ? null : info.getMacAddress();

    }
}
