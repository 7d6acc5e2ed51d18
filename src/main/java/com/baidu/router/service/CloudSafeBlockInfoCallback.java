/*
 * Serves block-list requests only. It wraps the SDK's array of blocked visits in CloudSecDetails
 * and posts it, or a converted error, to the listener through its own main-thread Handler.
 */
package com.baidu.router.service;

import android.os.Handler;
import android.os.Looper;

import com.baidu.router.model.CloudSecDetails;
import com.baidu.routerapi.ICloudSafeListener;
import com.baidu.routerapi.RouterError;
import com.baidu.routerapi.model.CloudSafeBlockInfo;
import com.baidu.routerapi.model.CloudSafeStatus;

/**
 * Hands the router's list of blocked visits to the listener, on the main thread.
 */
class CloudSafeBlockInfoCallback implements ICloudSafeListener {
    private final IRequestListener<CloudSecDetails> listener;
    /**
     * Bound to the main looper, so the listener runs on the main thread whatever thread the SDK
     * calls back on.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    CloudSafeBlockInfoCallback(IRequestListener<CloudSecDetails> listener) {
        this.listener = listener;
    }

    private void post(final RequestResult result, final CloudSecDetails data) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResponse(result, data);
            }
        });
    }

    @Override
    public void onGetCloudSafeBlockInfo(final CloudSafeBlockInfo[] list) {
        // The array is wrapped as given, so a null list still arrives as SUCCESS, with a
        // CloudSecDetails that holds null.
        post(RequestResult.SUCCESS, new CloudSecDetails(list));
    }

    @Override
    public void onError(RouterError error) {
        post(new CommonConvertSdkError().convert(error), null);
    }

    /**
     * The status callbacks belong to other requests and are left empty here.
     */
    @Override
    public void onGetCloudSafeStatus(CloudSafeStatus status) {
    }

    @Override
    public void onCloudSafeStatusChanged(boolean suc) {
    }
}
