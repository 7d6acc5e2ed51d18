package com.baidu.router.ui;

/**
 * Closes every screen of the app after a factory reset.
 */
class ResetExitAppRunnable implements Runnable {

    private final RouterResetActivity activity;
    private final RouterResetActivity ctx;

    ResetExitAppRunnable(RouterResetActivity activity, RouterResetActivity ctx) {
        this.activity = activity;
        this.ctx = ctx;
    }

    @Override
    public void run() {
        BaseActivity.closeApplication();
    }
}
