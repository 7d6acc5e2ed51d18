package com.baidu.router.service;

import android.app.Service;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A service with its own thread pool for work that does not go through the router client; the
 * pool stops with the service.
 */
public abstract class MultiThreadService extends Service {

    private ExecutorService mExecutorService;

    protected synchronized ExecutorService getExecutorService() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        return mExecutorService;
    }

    @Override
    public void onDestroy() {
        synchronized (this) {
            if (mExecutorService != null) {
                mExecutorService.shutdownNow();
                mExecutorService = null;
            }
        }
        super.onDestroy();
    }
}
