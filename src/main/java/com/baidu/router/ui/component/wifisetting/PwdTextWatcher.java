/*
 * Ties a password field to its fragment: after every edit the fragment re-checks the password and
 * updates its UI. The two earlier text hooks are left empty.
 */
package com.baidu.router.ui.component.wifisetting;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Checks the password after each edit.
 */
class PwdTextWatcher implements TextWatcher {
    final WifiSettingModifyFragment fragment;

    PwdTextWatcher(WifiSettingModifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Runs after the edit is applied, so the check sees the final text.
     */
    @Override
    public void afterTextChanged(Editable s) {
        fragment.validatePwdAndReponseUI();
    }
}
