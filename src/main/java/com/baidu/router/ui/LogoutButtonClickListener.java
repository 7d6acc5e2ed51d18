/*
 * Passes a click on the logout button to AccountMgrActivity.onLogoutClicked, which does all the
 * work.
 */
package com.baidu.router.ui;

import android.view.View;

class LogoutButtonClickListener implements View.OnClickListener {

    private final AccountMgrActivity activity;

    LogoutButtonClickListener(AccountMgrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onLogoutClicked();
    }
}
