/*
 * Gates debug and error logging behind one static switch that starts on, so turning it off
 * silences both levels.
 */
package com.baidu.routerapi.log;

import android.util.Log;

/**
 * The router client's log switch and its debug/error lines.
 */
public final class NetDiskLog {

    private static boolean sDebug = true;

    private NetDiskLog() {
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void d(String tag, String msg) {
        if (sDebug) {
            // String.valueOf lets a null message log as the text null.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (sDebug) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
