/*
 * Handler on the given looper that holds the installed-apps fragment; it defines no handleMessage,
 * so it only runs posted work.
 */
package com.baidu.router.ui.component;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread handler of the installed-plug-ins tab.
 */
class InstalledAppsUIHandler extends Handler {
    final ExtAppsInstalledFragment fragment;

    InstalledAppsUIHandler(ExtAppsInstalledFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }
}
