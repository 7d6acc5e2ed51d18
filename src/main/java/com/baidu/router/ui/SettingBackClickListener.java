/*
 * Forwards any click on the view it is attached to to SettingActivity.backFinish; the clicked view
 * itself is not looked at.
 */
package com.baidu.router.ui;

import android.view.View;

class SettingBackClickListener implements View.OnClickListener {

    private final SettingActivity activity;

    SettingBackClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.backFinish();
    }
}
