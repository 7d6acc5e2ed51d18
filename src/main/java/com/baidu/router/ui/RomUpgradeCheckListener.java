/*
 * Receives a latest-ROM check result and reposts it through RomUpgradeActivity's mMainHandler as a
 * RomUpgradeCheckRunnable.
 */
package com.baidu.router.ui;

import com.baidu.router.service.RequestResult;
import com.baidu.router.util.RomUpdateCheck;
import com.baidu.routerapi.model.LatestedHWVersionInfo;

import java.lang.ref.WeakReference;

class RomUpgradeCheckListener implements RomUpdateCheck.CheckLatestRomListener {
    
    /**
     * Weak so a pending check does not keep a closed screen alive.
     */
    private final WeakReference<RomUpgradeActivity> activityRef;
    
    public RomUpgradeCheckListener(RomUpgradeActivity activity) {
        activityRef = new WeakReference<RomUpgradeActivity>(activity);
    }
    
    @Override
    public void onCheckFinished(RequestResult requestResult, LatestedHWVersionInfo routerInfo) {
        RomUpgradeActivity activity = activityRef.get();
        // Results for a collected or destroyed activity are dropped.
        if (activity == null || activity.isBaseActivityDestroyed()) {
            return;
        }
        activity.mMainHandler.post(new RomUpgradeCheckRunnable(this, activity, routerInfo, requestResult));
    }

}
