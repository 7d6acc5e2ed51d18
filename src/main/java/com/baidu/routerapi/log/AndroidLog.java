/*
 * Forwards debug, error and info messages to android.util.Log only while NetDiskLog.isDebug()
 * returns true; otherwise each call does nothing.
 */
package com.baidu.routerapi.log;

import android.util.Log;

public class AndroidLog {

    public static final String TAG = "routersdk";

    /**
     * Private constructor keeps this static-only helper from being instantiated outside the class.
     */
    private AndroidLog() {

    }

    public static void d(String tag, String content) {
        if (NetDiskLog.isDebug()) {
            Log.d(tag, content);
        }
    }

    public static void e(String tag, String content) {
        if (NetDiskLog.isDebug())
            Log.e(tag, content);
    }

    public static void i(String tag, String content) {
        if (NetDiskLog.isDebug())
            Log.i(tag, content);
    }
}
