/*
 * Close handler for the router-rely dialog: it dismisses the dialog, calls the optional listener's
 * onCloseClick, and only then exits the app.
 */
package com.baidu.router.ui.component.dialog.upgrade;

import android.view.View;

class RouterRelyCloseExitListener implements View.OnClickListener {

    final DialogFragmentUpgradeRouterRely rely;

    RouterRelyCloseExitListener(DialogFragmentUpgradeRouterRely rely) {
        this.rely = rely;
    }

    @Override
    public void onClick(View v) {
        rely.dismiss();
        if (rely.mOnClickListener != null) {
            rely.mOnClickListener.onCloseClick();
        }
        rely.exitApp();
    }
}
