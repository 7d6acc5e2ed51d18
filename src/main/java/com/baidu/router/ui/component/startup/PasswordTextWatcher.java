package com.baidu.router.ui.component.startup;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Typing in the admin password field hides the error message and enables OK again.
 */
class PasswordTextWatcher implements TextWatcher {

    final AdminLoginFragment fragment;

    PasswordTextWatcher(AdminLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.dismissErrorMsg();
    }
}
