package com.baidu.router.util;

/**
 * Reports a state that should not happen. Only logs it: the caller goes on.
 */
public final class Assert {

    private static final String TAG = "Assert";

    private Assert() {
    }

    public static void assertOnly(String message) {
        RouterLog.e(TAG, message);
    }

    public static void assertTrue(boolean condition, String message) {
        if (!condition) {
            RouterLog.e(TAG, message);
        }
    }
}
