package com.baidu.router.service;

import com.baidu.router.model.Status;

/**
 * checkConnectRouter without a router chosen: reports FAIL on the UI thread.
 */
class HeadUpOffsetAnimation implements Runnable {

    private final RouterService mService;
    private final AbstractRequestListener<Status> mListener;

    HeadUpOffsetAnimation(RouterService service, AbstractRequestListener<Status> listener) {
        mService = service;
        mListener = listener;
    }

    @Override
    public void run() {
        mListener.onResponse(RequestResult.FAIL, null);
    }
}
