package com.baidu.router.ui;

import android.os.Handler;
import android.os.Looper;

/**
 * The cloud-disk screen's main-thread handler for delayed work.
 */
class MyNetdiskHandler extends Handler {

    MyNetdiskHandler(MyNetdiskActivity activity) {
        super(Looper.getMainLooper());
    }
}
