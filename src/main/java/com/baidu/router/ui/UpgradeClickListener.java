/*
 * Passes any click, with its view, to AppUpgradeActivity.doUpgradeClick.
 */
package com.baidu.router.ui;

import android.view.View;

class UpgradeClickListener implements View.OnClickListener {

    private final AppUpgradeActivity activity;

    UpgradeClickListener(AppUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.doUpgradeClick(v);
    }
}
