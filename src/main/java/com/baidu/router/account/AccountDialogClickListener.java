/*
 * Handles the re-login dialog's positive button by passing the stored activity and class name to
 * redirectToAccountPage, which drops the dialog record for that class and opens the next screen.
 */
package com.baidu.router.account;

import android.app.Activity;
import android.content.DialogInterface;

class AccountDialogClickListener implements DialogInterface.OnClickListener {

    final AccountUtils accountUtils;
    final Activity activity;
    final String className;
    public AccountDialogClickListener(AccountUtils accountUtils, Activity activity, String className) {
        this.accountUtils = accountUtils;
        this.activity = activity;
        this.className = className;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        accountUtils.redirectToAccountPage(activity, className);
    }

}
