/*
 * Runs once reconnecting after a reboot has ended. It swaps the current dialog for one that has
 * the same title and button; its message and status code follow the success flag.
 */
package com.baidu.router.ui;

import com.baidu.router.R;

/**
 * Replaces the "rebooting" dialog with the reconnect outcome: success (1) or timeout (2).
 */
class WifiReconnectRunnable implements Runnable {

    private final WifiReconnectListener listener;
    private final RouterRebootActivity activity;
    private final boolean success;

    WifiReconnectRunnable(WifiReconnectListener listener, RouterRebootActivity activity, boolean success) {
        this.listener = listener;
        this.activity = activity;
        this.success = success;
    }

    @Override
    public void run() {
        // The old dialog is dismissed first, so only one dialog is on screen.
        activity.dismissAlertDialog();
        if (success) {
            // The status constant passed with each dialog tells the activity which outcome its
            // button answers.
            activity.showAlertDialog(activity.getString(R.string.setting_alert_reboot_title),
                    activity.getString(R.string.setting_reboot_successful),
                    activity.getString(R.string.setting_reboot_ok_btn),
                    RouterRebootActivity.STATUS_REBOOT_SUCCESS);
        } else {
            activity.showAlertDialog(activity.getString(R.string.setting_alert_reboot_title),
                    activity.getString(R.string.setting_reboot_timeout),
                    activity.getString(R.string.setting_reboot_ok_btn),
                    RouterRebootActivity.STATUS_RECONNECT_TIMEOUT);
        }
    }
}
