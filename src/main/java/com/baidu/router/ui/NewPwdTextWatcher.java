package com.baidu.router.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Checks the new password as it is typed; the button is enabled only while both fields pass.
 */
class NewPwdTextWatcher implements TextWatcher {

    private final AdminpwdSettingActivity activity;

    NewPwdTextWatcher(AdminpwdSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.mBtnLayout.setEnabled(false);
        activity.mPwdNewProcessor.processErrorIgnoreSameCase(activity.mValidity.validate(s.toString()));
    }
}
