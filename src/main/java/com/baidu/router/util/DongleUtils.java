package com.baidu.router.util;

import android.content.Context;

/**
 * Keeps the home wifi the dongle was linked to.
 */
public final class DongleUtils {
    private static final String PREF_NAME = "dongle";

    private DongleUtils() {
    }

    /** Stores the key under the network's name. */
    public static void setConnectedWifiInfo(Context context, String ssid, String key) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(ssid, key).commit();
    }
}
