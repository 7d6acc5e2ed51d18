package com.baidu.router.util;

import android.content.Context;

import java.util.UUID;

/**
 * Download folder, the mobile-data alert flag of the current transfer batch, and request ids.
 */
public class Setting {
    private static volatile boolean flowAlertState = false;

    /**
     * The folder cloud files are saved to, without a trailing slash.
     */
    public static String getDefaultSaveDir(Context context) {
        return RouterUtil.createDefaultDownloadDir(context).getAbsolutePath();
    }

    /**
     * The folder cached cloud files are kept in, without a trailing slash.
     */
    public static String getDefaultCacheDir(Context context) {
        java.io.File dir = context.getExternalCacheDir();
        return (dir != null ? dir : context.getCacheDir()).getAbsolutePath();
    }

    public static boolean getFlowAlertState() {
        return flowAlertState;
    }

    public static void setFlowAlertState(boolean shown) {
        flowAlertState = shown;
    }

    /**
     * A fresh random id for each request.
     */
    public static String getRandomString() {
        return UUID.randomUUID().toString();
    }
}
