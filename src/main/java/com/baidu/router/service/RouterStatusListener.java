/*
 * Wraps one router status reply in a Status, caches it in the static RouterService.lastStatus and
 * reports it through mUiHandler. Errors report the converted result with null data.
 */
package com.baidu.router.service;

import com.baidu.router.model.Status;
import com.baidu.routerapi.RouterError;
import com.baidu.routerapi.model.RouterStatInfo;

/**
 * Result of one router status request (RouterService.checkConnectRouter). The status is also kept
 * as RouterService.lastStatus for the checks that only read it.
 */
class RouterStatusListener extends ServiceBaiduRouterListener<Status> {

    RouterStatusListener(IRequestListener<Status> listener) {
        super(listener);
    }

    @Override
    public void onGetRouterStatus(RouterStatInfo info) {
        final Status status = info == null ? null : new Status(info);
        // A null reply leaves the previously cached status in place, so the read-only checks keep
        // using older data while this caller gets FAIL.
        if (status != null) {
            RouterService.lastStatus = status;
        }
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onResponse(status != null ? RequestResult.SUCCESS : RequestResult.FAIL, status);
            }
        });
    }

    @Override
    public void onError(RouterError error) {
        final RequestResult result = new CommonConvertSdkError().convert(error);
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onResponse(result, null);
            }
        });
    }
}
