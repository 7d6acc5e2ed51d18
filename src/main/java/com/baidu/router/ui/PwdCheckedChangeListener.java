package com.baidu.router.ui;

import android.widget.CompoundButton;

/**
 * Shows or hides the old (id OLD_PWD_CHECKBOX) or new (id NEW_PWD_CHECKBOX) password as its
 * checkbox changes.
 */
class PwdCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    private final AdminpwdSettingActivity activity;

    PwdCheckedChangeListener(AdminpwdSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == AdminpwdSettingActivity.OLD_PWD_CHECKBOX) {
            activity.doShowPassword(activity.mOldPwdEditText, isChecked);
        } else if (buttonView.getId() == AdminpwdSettingActivity.NEW_PWD_CHECKBOX) {
            activity.doShowPassword(activity.mNewPwdEditText, isChecked);
        }
    }
}
