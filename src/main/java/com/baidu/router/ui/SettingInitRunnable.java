package com.baidu.router.ui;

/**
 * Background start-up work of SettingActivity. The feedback helper needs no preparation, so there
 * is nothing to run.
 */
class SettingInitRunnable implements Runnable {

    private final SettingActivity activity;

    SettingInitRunnable(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
