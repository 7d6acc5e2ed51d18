package com.baidu.router.util;

import com.baidu.router.RouterApplication;

/**
 * Start-up checks of what the app may need to fetch.
 */
public final class CheckUpdateUtil {

    private static final String TAG = "CheckUpdateUtil";

    private CheckUpdateUtil() {
    }

    /**
     * Looks, off the main thread, whether the video player's CPU-specific libraries have been
     * placed in the app's files folder; the player loads them from there when they are.
     */
    public static void startLibCheckTask() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean present = RouterUtil.getUseCpuDependentLib(RouterApplication.getInstance());
                RouterLog.i(TAG, "cpu dependent player libraries present: " + present);
            }
        }, TAG).start();
    }
}
