/*
 * Reacts to the router's hardware version update. Success schedules the first latest-ROM check
 * through mHandler after FIRST_CHECK_DELAY_TIME. Failure logs a failure event and posts the
 * failure handling to the main thread.
 */
package com.baidu.router.ui;

import com.baidu.mobstat.StatService;
import com.baidu.router.R;
import com.baidu.router.RouterApplication;
import com.baidu.router.device.RouterBasicInfoAdapter;
import com.baidu.router.service.RequestResult;

class RomUpgradeHardwareVersionListener extends RouterBasicInfoAdapter {
    
    final RomUpgradeActivity activity;
    
    RomUpgradeHardwareVersionListener(RomUpgradeActivity activity) {
        this.activity = activity;
    }
    
    @Override  
    public void onUpdateHardwareVersion(final RequestResult result, boolean success) {
        if (success) {  
            activity.mHandler.sendEmptyMessageDelayed(RomUpgradeActivity.MSG_CHECK_HW_VERSION,
                    RomUpgradeActivity.FIRST_CHECK_DELAY_TIME);
        } else {
            // The common error handling runs first. Only results it does not take close the
            // current dialog and show the failure dialog, whose button leads to RouterActivity.
            activity.mMainHandler.post(new Runnable() {
                public void run() {
                    if (!activity.processRequestResult(result)) {
                        activity.dismissAlertDialog();
                        // Ensures newVersion is not left null after a failure.
                        if (activity.newVersion == null) {
                            activity.newVersion = "";
                        }
                        String msg = activity.getString(R.string.rom_upgrade_result_fail_tip);
                        activity.showAlertDialog(activity.getString(R.string.rom_upgrade_result_fail_title), msg, activity.STATUS_UPGRADED_DIALOG,
                                new RomUpgradeRouterNavigateListener(RomUpgradeHardwareVersionListener.this));
                    }
                }
            });
            // Logged at once, without waiting for the posted dialog code to run.
            StatService.onEvent(RouterApplication.getInstance().getApplicationContext(), "rom_upgrade_fai", "rom upgrade fail");
        }    
    }

    
}
