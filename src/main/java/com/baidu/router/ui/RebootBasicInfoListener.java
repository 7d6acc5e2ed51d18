/*
 * Receives the reboot result through RouterBasicInfoAdapter and moves it onto the UI thread with
 * runOnUiThread, so the dialogs are shown on the main thread whichever thread delivers the
 * callback. The status constant passed to showAlertDialog tells the activity which dialog state it
 * is in.
 */
package com.baidu.router.ui;

import com.baidu.router.R;
import com.baidu.router.device.RouterBasicInfoAdapter;
import com.baidu.router.service.RequestResult;

/**
 * Reboot result for RouterRebootActivity. On success the "rebooting" dialog is shown and the
 * Wi-Fi reconnect starts; on failure a failed dialog is shown.
 */
class RebootBasicInfoListener extends RouterBasicInfoAdapter {

    private final RouterRebootActivity activity;

    RebootBasicInfoListener(RouterRebootActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRestartRouter(RequestResult requestResult, final boolean isSuccess) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A result that arrives while the activity is finishing is dropped rather than
                // shown in a dialog.
                if (activity.isFinishing()) {
                    return;
                }
                if (isSuccess) {
                    activity.showAlertDialog(activity.getString(R.string.setting_alert_reboot_title),
                            activity.getString(R.string.rebooting_wait),
                            activity.getString(R.string.setting_reboot_ok_btn),
                            RouterRebootActivity.STATUS_REBOOT_ONGOING);
                    // Only a successful reboot starts the reconnect, right after the ongoing
                    // dialog is shown.
                    activity.reConnectRouter();
                } else {
                    activity.showAlertDialog(activity.getString(R.string.setting_alert_reboot_title),
                            activity.getString(R.string.setting_reboot_failed),
                            activity.getString(R.string.setting_reboot_ok_btn),
                            RouterRebootActivity.STATUS_REBOOT_FAILED);
                }
            }
        });
    }
}
