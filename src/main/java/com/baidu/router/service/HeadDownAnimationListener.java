package com.baidu.router.service;

import com.baidu.router.model.Status;

/**
 * checkDisk: reports from the last router status whether a disk is there (total size above 0).
 */
class HeadDownAnimationListener implements Runnable {

    private final RouterService mService;
    private final AbstractRequestListener<Status> mListener;

    HeadDownAnimationListener(RouterService service, AbstractRequestListener<Status> listener) {
        mService = service;
        mListener = listener;
    }

    @Override
    public void run() {
        Status status = RouterService.lastStatus;
        mListener.onResponse(status != null && status.disk_total > 0 ? RequestResult.SUCCESS : RequestResult.FAIL,
                status);
    }
}
