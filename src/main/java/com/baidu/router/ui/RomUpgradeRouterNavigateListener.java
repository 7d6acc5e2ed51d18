/*
 * Button handler for the upgrade failure dialog. It opens RouterActivity and finishes
 * RomUpgradeActivity, reaching the activity through the RomUpgradeHardwareVersionListener that
 * built the dialog.
 */
package com.baidu.router.ui;

import android.content.Intent;
import android.view.View;

import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgOneBtn;

class RomUpgradeRouterNavigateListener implements DialogFragmentStyleTitleMsgOneBtn.OnButtonClickListener {
    
    final RomUpgradeHardwareVersionListener listener;
    
    RomUpgradeRouterNavigateListener(RomUpgradeHardwareVersionListener listener) {
        this.listener = listener;
    }
    
    public void onClick(View v) {
        listener.activity.startActivity(new Intent(listener.activity, RouterActivity.class));
        listener.activity.finish();
    }

}
