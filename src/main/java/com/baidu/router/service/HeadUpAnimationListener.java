/*
 * Answers a speed check from the cached RouterService.lastStatus without sending a new request, so
 * it gives SUCCESS whenever any status has been cached.
 */
package com.baidu.router.service;

import com.baidu.router.model.Status;

/**
 * checkRouterSpeed: hands on the last router status, which carries the current speed.
 */
class HeadUpAnimationListener implements Runnable {

    private final RouterService mService;
    private final AbstractRequestListener<Status> mListener;

    HeadUpAnimationListener(RouterService service, AbstractRequestListener<Status> listener) {
        mService = service;
        mListener = listener;
    }

    @Override
    public void run() {
        Status status = RouterService.lastStatus;
        // A null lastStatus gives FAIL with null data.
        mListener.onResponse(status != null ? RequestResult.SUCCESS : RequestResult.FAIL, status);
    }
}
