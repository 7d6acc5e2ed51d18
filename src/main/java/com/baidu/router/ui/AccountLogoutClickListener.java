/*
 * Handles a click on the logout alert. It calls the activity's logout with flags true and false,
 * then dismisses the alert, so the alert stays up until logout returns.
 */
package com.baidu.router.ui;

import android.view.View;

import com.baidu.router.ui.component.DongleAlert;

class AccountLogoutClickListener implements View.OnClickListener {
    final AccountMgrActivity activity;
    final DongleAlert alert;

    AccountLogoutClickListener(AccountMgrActivity activity, DongleAlert alert) {
        this.activity = activity;
        this.alert = alert;
    }

    @Override
    public void onClick(View v) {
        activity.logout(activity, true, false);
        alert.dismiss();
    }
}
