package com.baidu.router.ui.component.network;

import android.widget.CompoundButton;

import com.baidu.router.util.ui.EditTextUtil;

/**
 * Shows or hides the PPPoE password as the box is checked.
 */
class PasswordCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final PPPOEFragment fragment;

    PasswordCheckedChangeListener(PPPOEFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        EditTextUtil.setPassowrdStyle(fragment.mPasswordEditText, isChecked);
    }
}
