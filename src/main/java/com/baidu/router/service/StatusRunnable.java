package com.baidu.router.service;

/**
 * The next round of status polling.
 */
class StatusRunnable implements Runnable {

    private final RouterService mService;

    StatusRunnable(RouterService service) {
        mService = service;
    }

    @Override
    public void run() {
        mService.startSchedualStatus();
    }
}
