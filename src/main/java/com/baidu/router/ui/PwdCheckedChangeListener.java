package com.baidu.router.ui;

import android.widget.CompoundButton;

/**
 * Shows or hides the old (id 0) or new (id 1) password as its checkbox changes.
 */
class PwdCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    private final AdminpwdSettingActivity activity;

    PwdCheckedChangeListener(AdminpwdSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == 0) {
            activity.doShowPassword(activity.mOldPwdEditText, isChecked);
        } else if (buttonView.getId() == 1) {
            activity.doShowPassword(activity.mNewPwdEditText, isChecked);
        }
    }
}
