package com.baidu.router.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs each queued intent of FileSystemService on the handler's thread.
 */
class ServiceHandler extends Handler {
    private final FileSystemService service;

    ServiceHandler(FileSystemService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        service.handleIntentMessage(msg);
    }
}
