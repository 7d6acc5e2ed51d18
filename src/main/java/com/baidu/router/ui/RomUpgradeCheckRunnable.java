/*
 * Applies one latest-ROM check result to RomUpgradeActivity. An up-to-date answer ends the check,
 * and the three login failures show the no-result dialog. Any other result goes to the common
 * error handling, and a new check starts if that handling does not take it.
 */
package com.baidu.router.ui;

import android.content.Intent;

import com.baidu.mobstat.StatService;
import com.baidu.router.R;
import com.baidu.router.RouterApplication;
import com.baidu.router.service.RequestResult;
import com.baidu.router.ui.component.UIProcessCommonError;
import com.baidu.router.util.RomUpdateCheck;
import com.baidu.router.util.ui.ToastUtil;
import com.baidu.routerapi.model.LatestedHWVersionInfo;
import com.baidu.routerapi.util.Assert;

class RomUpgradeCheckRunnable implements Runnable {
    
    private final RomUpgradeCheckListener listener;
    private final RomUpgradeActivity activity;
    /**
     * May be null; the result is examined only when info is not an up-to-date answer.
     */
    final LatestedHWVersionInfo info;
    final RequestResult result;
    
    RomUpgradeCheckRunnable(RomUpgradeCheckListener listener, RomUpgradeActivity activity,
            LatestedHWVersionInfo info, RequestResult result) {
        this.listener = listener;
        this.activity = activity;
        this.info = info;
        this.result = result;
    }
    
    public void run() {
        // mPull may be null, so the refresh is ended only when it exists.
        if (activity.mPull != null) {
            activity.mPull.onRefreshComplete();
        }
        
        // info may be null, so it is checked before error_code. ROM_UP_TO_DATE_CODE takes the
        // already-newest path.
        if (null != info && info.error_code == RomUpdateCheck.ROM_UP_TO_DATE_CODE) {
            ToastUtil.getInstance().showToast(R.string.rom_update_already_newest_tip);
            activity.dismissAlertDialog();
            
            // STARTUP_MODE_FROM_SETTING stays on this screen, resets curTryTime and shows the
            // features. STARTUP_MODE_FROM_APP_NOT_MATCH moves on to RouterActivity.
            if (activity.mStartupMode == RomUpgradeActivity.STARTUP_MODE_FROM_SETTING) {
                // Resetting curTryTime lets a later check count its tries from zero again.
                activity.curTryTime = 0;
                activity.dismissAlertDialog();
                activity.isNewestVersion = true;
                activity.updateUI(info.feature);
            } else if (activity.mStartupMode == RomUpgradeActivity.STARTUP_MODE_FROM_APP_NOT_MATCH) {
                activity.startActivity(new Intent(activity, RouterActivity.class));
                activity.finish();
            } else {
                Assert.assertOnly("startupMode is invalidate: " + activity.mStartupMode);
            }
            // The success event is logged for every up-to-date answer, whatever the startup mode.
            StatService.onEvent(RouterApplication.getInstance().getApplicationContext(), "rom_upgrade_suc", "rom upgrade success");
        } else if (result == RequestResult.FAIL_BAIDU_ACCOUNT_NOT_LOGIN ||
                result == RequestResult.FAIL_INVALIDATE_BDUSS || result == RequestResult.FAIL_ADMIN_NOT_LOGIN) {
            activity.showNoResultDialog();
        } else {
            UIProcessCommonError commonError = new UIProcessCommonError(activity);

            // A result the common handler takes ends here. Any other result starts another check
            // through reCheckHWVersion.
            if (commonError.processRequestResult(result)) {
            } else {
                activity.reCheckHWVersion();
            }
        }
    }

}
