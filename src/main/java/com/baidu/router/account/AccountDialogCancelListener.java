/*
 * Sends the user on to an account screen when the re-login dialog is dismissed without its button,
 * for example with the back key, so both ways out of the dialog lead to the same place.
 */
package com.baidu.router.account;

import android.app.Activity;
import android.content.DialogInterface;

import com.baidu.router.util.RouterLog;

class AccountDialogCancelListener implements DialogInterface.OnCancelListener {

    final AccountUtils accountUtils;
    final Activity activity;
    final String className;
    public AccountDialogCancelListener(AccountUtils accountUtils, Activity activity, String className) {
        this.accountUtils = accountUtils;
        this.activity = activity;
        this.className = className;
    }
    @Override
    public void onCancel(DialogInterface dialog) {
        RouterLog.d("AccountUtils", "oncancel handlebdussinvalid");
        accountUtils.redirectToAccountPage(activity, className);
    }

}
