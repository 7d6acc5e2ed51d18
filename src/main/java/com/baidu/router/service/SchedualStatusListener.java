/*
 * Handles one polling reply for RouterService and has no request listener of its own. The outcome
 * becomes an IStatusListener code, and on success the cached status is updated. On the handler's
 * queue, the service then dispatches the code and schedules the next poll.
 */
package com.baidu.router.service;

import com.baidu.router.model.Status;
import com.baidu.routerapi.RouterError;
import com.baidu.routerapi.model.RouterStatInfo;

/**
 * One round of the status polling: hands the status (or the error code) to the service's status
 * listeners on the UI thread, then schedules the next round.
 */
class SchedualStatusListener extends ServiceBaiduRouterListener<Status> {

    private final RouterService mService;

    SchedualStatusListener(RouterService service) {
        // super(null) leaves mListener unset; results go to mService instead.
        super(null);
        mService = service;
    }

    @Override
    public void onGetRouterStatus(RouterStatInfo info) {
        final Status status = info == null ? null : new Status(info);
        if (status != null) {
            RouterService.lastStatus = status;
        }
        post(status != null ? RouterService.IStatusListener.SUCCESS : RouterService.IStatusListener.ERROR, status);
    }

    @Override
    public void onError(RouterError error) {
        int code;
        // Only three converted results get codes of their own; every other failure becomes plain
        // ERROR.
        switch (new CommonConvertSdkError().convert(error)) {
            case FAIL_HTTP:
                code = RouterService.IStatusListener.ERROR_HTTP_ERROR;
                break;
            case FAIL_INVALIDATE_BDUSS:
                code = RouterService.IStatusListener.ERROR_BDUSS_INVALIDATE;
                break;
            case FAIL_INVALIDATE_BIND:
                code = RouterService.IStatusListener.ERROR_BIND_INVALIDATE;
                break;
            default:
                code = RouterService.IStatusListener.ERROR;
                break;
        }
        post(code, null);
    }

    private void post(final int code, final Status status) {
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                mService.dispatchStatus(code, status);
                // Scheduling after every reply, errors included, keeps the polling going; without
                // this line it would stop after one round.
                mService.schedualStatus();
            }
        });
    }
}
