/*
 * Forwards a click to RomUpgradeActivity.doUpgradeClick, passing the clicked view along.
 */
package com.baidu.router.ui;

import android.view.View;

class RomUpgradeClickListener implements View.OnClickListener {
    
    private final RomUpgradeActivity activity;
    
    RomUpgradeClickListener(RomUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.doUpgradeClick(v);
    }

}
