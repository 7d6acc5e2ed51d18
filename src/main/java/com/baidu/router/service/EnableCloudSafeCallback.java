/*
 * Adapts the router client's cloud-security callbacks to one IRequestListener<Boolean> and
 * delivers each result through a Handler on the main looper.
 */
package com.baidu.router.service;

import android.os.Handler;
import android.os.Looper;

import com.baidu.routerapi.ICloudSafeListener;
import com.baidu.routerapi.RouterError;
import com.baidu.routerapi.model.CloudSafeBlockInfo;
import com.baidu.routerapi.model.CloudSafeStatus;

/**
 * Passes the state cloud security was switched to (or the error) to the listener, on the main thread.
 */
class EnableCloudSafeCallback implements ICloudSafeListener {
    private final IRequestListener<Boolean> listener;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    EnableCloudSafeCallback(IRequestListener<Boolean> listener) {
        this.listener = listener;
    }

    /**
     * Every outcome goes through here, so the listener is always called from the main looper's
     * queue.
     */
    private void post(final RequestResult result, final Boolean data) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResponse(result, data);
            }
        });
    }

    @Override
    public void onCloudSafeStatusChanged(final boolean enabled) {
        post(RequestResult.SUCCESS, enabled);
    }

    @Override
    public void onError(RouterError error) {
        // Errors carry null rather than a Boolean, so a listener must check the result before
        // unboxing the data.
        post(new CommonConvertSdkError().convert(error), null);
    }

    /**
     * Status queries and block-info queries get no answer from this callback; only the switch
     * result and errors reach the listener.
     */
    @Override
    public void onGetCloudSafeStatus(CloudSafeStatus status) {
    }

    @Override
    public void onGetCloudSafeBlockInfo(CloudSafeBlockInfo[] list) {
    }
}
