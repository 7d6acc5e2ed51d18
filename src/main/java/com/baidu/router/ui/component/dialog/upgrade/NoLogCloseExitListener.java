/*
 * Close handler for the no-log dialog: it dismisses the dialog, calls the optional listener's
 * onCloseClick, and only after that exits the app.
 */
package com.baidu.router.ui.component.dialog.upgrade;

import android.view.View;

class NoLogCloseExitListener implements View.OnClickListener {

    final DialogFragmentUpgradeRouterRelyWithNoLog log;

    NoLogCloseExitListener(DialogFragmentUpgradeRouterRelyWithNoLog log) {
        this.log = log;
    }

    @Override
    public void onClick(View v) {
        log.dismiss();
        if (log.mOnClickListener != null) {
            log.mOnClickListener.onCloseClick();
        }
        log.exitApp();
    }
}
