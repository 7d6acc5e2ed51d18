package com.baidu.router.filemanager.ui;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread handler of MyRouterFileActivity for its delayed runnables.
 */
class MutiHandler extends Handler {

    final MyRouterFileActivity activity;

    MutiHandler(MyRouterFileActivity parentActivity) {
        super(Looper.getMainLooper());
        activity = parentActivity;
    }
}
