/*
 * Reports the router's reply to a device access change to a Boolean listener through mUiHandler.
 * The data mirrors the result: true with SUCCESS, false with FAIL or with any converted error.
 */
package com.baidu.router.service;

import com.baidu.routerapi.RouterError;

/**
 * Result of letting a device use the router's admin or not (RouterService.updateDevRouterAccessable).
 */
class RouterAccessableListener extends ServiceBaiduRouterListener<Boolean> {

    RouterAccessableListener(IRequestListener<Boolean> listener) {
        super(listener);
    }

    @Override
    public void onUpdateDevDetail(final boolean result) {
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onResponse(result ? RequestResult.SUCCESS : RequestResult.FAIL, result);
            }
        });
    }

    @Override
    public void onError(RouterError error) {
        final RequestResult result = new CommonConvertSdkError().convert(error);
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                // Errors pass false rather than null, so the data is never null.
                mListener.onResponse(result, false);
            }
        });
    }
}
