package com.baidu.router.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Wifi helpers.
 */
public final class WifiUtils {
    private WifiUtils() {
    }

    /** The name of the wifi the phone is on, without the quotes Android puts round it; "" if none. */
    public static String getCurrentWifiSsid(Context context) {
        WifiInfo info = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null) {
            return "";
        }
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
