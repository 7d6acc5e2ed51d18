/*
 * Turns the router's reply to a device-detail update into a RequestResult for a String listener.
 * The data is always null, so only the result tells success from failure.
 */
package com.baidu.router.service;

import com.baidu.routerapi.RouterError;

/**
 * Result of renaming a device (RouterService.changeDeviceName), handed to the UI thread.
 */
class HeadUpRunnable extends ServiceBaiduRouterListener<String> {

    HeadUpRunnable(IRequestListener<String> listener) {
        super(listener);
    }

    @Override
    public void onUpdateDevDetail(boolean result) {
        // A false reply from the router counts as FAIL, apart from errors, which go through
        // CommonConvertSdkError.
        post(result ? RequestResult.SUCCESS : RequestResult.FAIL);
    }

    @Override
    public void onError(RouterError error) {
        post(new CommonConvertSdkError().convert(error));
    }

    private void post(final RequestResult result) {
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onResponse(result, null);
            }
        });
    }
}
