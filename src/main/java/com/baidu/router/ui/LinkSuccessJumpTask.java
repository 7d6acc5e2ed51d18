package com.baidu.router.ui;

/**
 * Closes DongleToNetActivity a while after the success screen was shown.
 */
class LinkSuccessJumpTask implements Runnable {
    private final DongleToNetActivity activity;

    LinkSuccessJumpTask(DongleToNetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
