package com.baidu.router.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.router.RouterApplication;
import com.baidu.routerapi.AsyncBaiduRouterFactory;
import com.baidu.routerapi.BaiduRouterAdapter;
import com.baidu.routerapi.RouterError;
import com.baidu.routerapi.model.AppUpgradeInfo;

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

    /**
     * Asks the update server whether a newer app is out; if so (answer 200) its info goes to
     * AppAndRomUpdateStatusManager, which raises the app-update prompt.
     */
    public static void startVersionTask() {
        Context context = RouterApplication.getInstance();
        String packageName = context.getPackageName();
        String versionName = "";
        int versionCode = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            RouterLog.e(TAG, "no package info: " + e.getMessage());
        }
        AsyncBaiduRouterFactory.getInstance(context).checkAppUpgrade(RouterUtil.getDeviceId(), packageName,
                versionName, versionCode, new BaiduRouterAdapter() {
                    @Override
                    public void onCheckAppUpgrade(final AppUpgradeInfo info) {
                        if (info != null && info.error_code == 200) {
                            // the manager's listeners update screens: hand over on the UI thread
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    AppAndRomUpdateStatusManager.getInstance().updateAppUpgradeInfo(info);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(RouterError error) {
                        RouterLog.e(TAG, "app update check failed: " + error.errorCode);
                    }
                });
    }
}
