package com.baidu.router.ui;

import android.content.Intent;
import android.view.View;

import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgOneBtn;
import com.baidu.routerapi.util.Assert;

class RomUpgradeStartupNavigateListener implements DialogFragmentStyleTitleMsgOneBtn.OnButtonClickListener {
    
    private final RomUpgradeActivity activity;
    
    RomUpgradeStartupNavigateListener(RomUpgradeActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Chooses the next screen by mStartupMode: STARTUP_MODE_FROM_SETTING opens RouterActivity and
     * STARTUP_MODE_FROM_APP_NOT_MATCH opens StartupActivity.
     * Any other value only raises an assertion and the screen stays open.
     */
    public void onClick(View v) {
        
        if (activity.mStartupMode == RomUpgradeActivity.STARTUP_MODE_FROM_SETTING) {
            activity.startActivity(new Intent(activity, RouterActivity.class));
            activity.finish();
        } else if (activity.mStartupMode == RomUpgradeActivity.STARTUP_MODE_FROM_APP_NOT_MATCH) {
            activity.startActivity(new Intent(activity, StartupActivity.class));
            activity.finish();
        } else {
            Assert.assertOnly("startupMode is invalidate: " + activity.mStartupMode);
        }
        
    }

}
