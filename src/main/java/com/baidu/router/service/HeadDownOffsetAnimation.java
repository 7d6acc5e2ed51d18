package com.baidu.router.service;

import com.baidu.router.model.Status;

/**
 * checkConnectInternet: reports from the last router status whether the router's WAN is up
 * (wan 1).
 */
class HeadDownOffsetAnimation implements Runnable {

    private final RouterService mService;
    private final AbstractRequestListener<Status> mListener;

    HeadDownOffsetAnimation(RouterService service, AbstractRequestListener<Status> listener) {
        mService = service;
        mListener = listener;
    }

    @Override
    public void run() {
        Status status = RouterService.lastStatus;
        mListener.onResponse(status != null && status.wan == 1 ? RequestResult.SUCCESS : RequestResult.FAIL,
                status);
    }
}
