package com.baidu.routerapi.util;

import com.baidu.routerapi.log.NetDiskLog;

/**
 * Reports a state that should not happen. Only logs it: the caller goes on.
 */
public final class Assert {

    private Assert() {
    }

    public static void assertOnly(String message) {
        NetDiskLog.e("Assert", message);
    }
}
