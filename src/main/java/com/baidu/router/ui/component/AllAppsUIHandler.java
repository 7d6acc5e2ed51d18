/*
 * A handler on the given looper that keeps the all-plug-ins fragment for its messages. No message
 * handling is added here.
 */
package com.baidu.router.ui.component;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread handler of the all-plug-ins tab.
 */
class AllAppsUIHandler extends Handler {
    final ExtAppsAllFragment fragment;

    AllAppsUIHandler(ExtAppsAllFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }
}
