package com.baidu.router.ui.component.startup;

import android.view.View;

/**
 * The login button beside the admin password on the checking screen: sends the password to the
 * router.
 */
class AdminShowPasswordListener implements View.OnClickListener {

    final CheckingFragment fragment;

    AdminShowPasswordListener(CheckingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.mStartupService == null) {
            return;
        }
        String password = fragment.mPasswordEditText.getText().toString();
        fragment.hidePasswordError();
        fragment.showLoginProcessing();
        fragment.mStartupService.adminLogin(password, new PasswordLoginListener(fragment));
    }
}
