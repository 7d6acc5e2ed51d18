/*
 * Check-button handler for the no-log dialog: it dismisses the dialog, calls the optional
 * listener's onCheck, and then runs the dialog's own check.
 */
package com.baidu.router.ui.component.dialog.upgrade;

import android.view.View;

class NoLogCheckListener implements View.OnClickListener {
    final DialogFragmentUpgradeRouterRelyWithNoLog log;

    NoLogCheckListener(DialogFragmentUpgradeRouterRelyWithNoLog log) {
        this.log = log;
    }

    @Override
    public void onClick(View v) {
        log.dismiss();
        if (log.mOnClickListener != null) {
            log.mOnClickListener.onCheck();
        }
        log.check();
    }
}
