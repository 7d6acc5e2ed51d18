/*
 * Cancel button of a DongleAlert on AccountMgrActivity: a click only dismisses the alert given at
 * construction, and the account stays as it was.
 */
package com.baidu.router.ui;

import android.view.View;

import com.baidu.router.ui.component.DongleAlert;

class LogoutCancelListener implements View.OnClickListener {
    final AccountMgrActivity activity;
    final DongleAlert alert;

    LogoutCancelListener(AccountMgrActivity activity, DongleAlert alert) {
        this.activity = activity;
        this.alert = alert;
    }

    @Override
    public void onClick(View v) {
        alert.dismiss();
    }
}
