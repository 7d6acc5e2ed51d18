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
     * Chooses the next screen by mStartupMode: 0 opens RouterActivity and 1 opens StartupActivity.
     * Any other value only raises an assertion and the screen stays open.
     */
    public void onClick(View v) {
        
        if (activity.mStartupMode == 0) {
            activity.startActivity(new Intent(activity, RouterActivity.class));
            activity.finish();
        } else if (activity.mStartupMode == 1) {
            activity.startActivity(new Intent(activity, StartupActivity.class));
            activity.finish();
        } else {
            Assert.assertOnly("startupMode is invalidate: " + activity.mStartupMode);
        }
        
    }

}
