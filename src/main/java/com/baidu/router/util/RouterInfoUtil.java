package com.baidu.router.util;

import android.text.TextUtils;

/**
 * Helpers for router identity.
 */
public final class RouterInfoUtil {

    private RouterInfoUtil() {
    }

    /**
     * Two device ids name the same router when both are set and equal, letter case aside.
     */
    public static boolean isEqualDeviceId(String deviceId, String otherDeviceId) {
        return !TextUtils.isEmpty(deviceId) && deviceId.equalsIgnoreCase(otherDeviceId);
    }
}
