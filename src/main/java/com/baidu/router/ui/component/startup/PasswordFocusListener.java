package com.baidu.router.ui.component.startup;

import android.view.View;

/**
 * Focusing the admin password field again clears the password error.
 */
class PasswordFocusListener implements View.OnFocusChangeListener {

    final CheckingFragment fragment;

    PasswordFocusListener(CheckingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            fragment.hidePasswordError();
        }
    }
}
