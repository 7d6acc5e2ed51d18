/*
 * Checkbox handler on the modify screen that passes the checked state to EditTextUtil, which
 * switches how the password field shows its text.
 */
package com.baidu.router.ui.component.wifisetting;

import android.widget.CompoundButton;

import com.baidu.router.util.ui.EditTextUtil;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final WifiSettingModifyFragment fragment;

    PasswordVisibilityListener(WifiSettingModifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        EditTextUtil.setPassowrdStyle(fragment.mEditPwd, isChecked);
    }
}
