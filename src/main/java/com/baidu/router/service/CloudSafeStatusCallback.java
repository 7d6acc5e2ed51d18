/*
 * Serves status requests. toTotal converts the SDK's CloudSafeStatus into a CloudSecTotal, which
 * is posted, or a converted error in its place, to the listener on the main thread through its own
 * Handler. The block-list and status-change callbacks are left empty.
 */
package com.baidu.router.service;

import android.os.Handler;
import android.os.Looper;

import com.baidu.router.model.CloudSecTotal;
import com.baidu.routerapi.ICloudSafeListener;
import com.baidu.routerapi.RouterError;
import com.baidu.routerapi.model.CloudSafeBlockInfo;
import com.baidu.routerapi.model.CloudSafeStatus;

/**
 * Turns the router's cloud security status into a CloudSecTotal for the listener, on the main thread.
 */
class CloudSafeStatusCallback implements ICloudSafeListener {
    private final IRequestListener<CloudSecTotal> listener;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    CloudSafeStatusCallback(IRequestListener<CloudSecTotal> listener) {
        this.listener = listener;
    }

    private void post(final RequestResult result, final CloudSecTotal data) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResponse(result, data);
            }
        });
    }

    @Override
    public void onGetCloudSafeStatus(final CloudSafeStatus status) {
        // A null status gives SUCCESS with null data, since toTotal returns null instead of
        // failing.
        post(RequestResult.SUCCESS, toTotal(status));
    }

    @Override
    public void onError(RouterError error) {
        post(new CommonConvertSdkError().convert(error), null);
    }

    @Override
    public void onCloudSafeStatusChanged(boolean suc) {
    }

    @Override
    public void onGetCloudSafeBlockInfo(CloudSafeBlockInfo[] list) {
    }

    private static CloudSecTotal toTotal(CloudSafeStatus status) {
        if (status == null) {
            return null;
        }
        CloudSafeStatus.Category c = status.category;
        // A status with no category gets -1 in every kind, the value CloudSecTotal uses for
        // unknown, so screens can tell it apart from a real zero.
        CloudSecTotal.Category category = c == null
                ? new CloudSecTotal.Category(-1, -1, -1, -1, -1, -1)
                : new CloudSecTotal.Category(c.phishingCnt, c.trojanCnt, c.malwareCnt, c.lotteryCnt,
                        c.modifyCnt, c.illegalCnt);
        // The flag counts as on only when it is exactly 1; 0, 2 or any other value gives false.
        return new CloudSecTotal(status.flagSafeEnable == 1, status.incServerBlackCnt,
                status.totalServerBlackCnt, status.totalRouterBlockCnt, category);
    }
}
