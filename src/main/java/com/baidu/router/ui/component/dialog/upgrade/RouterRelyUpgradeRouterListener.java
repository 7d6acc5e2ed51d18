/*
 * Right-button handler for the router-rely dialog: it dismisses the dialog, hands mBtnRight to the
 * optional listener's router-upgrade callback, and then calls upgradeRouter.
 */
package com.baidu.router.ui.component.dialog.upgrade;

import android.view.View;

class RouterRelyUpgradeRouterListener implements View.OnClickListener {

    final DialogFragmentUpgradeRouterRely rely;

    RouterRelyUpgradeRouterListener(DialogFragmentUpgradeRouterRely rely) {
        this.rely = rely;
    }

    @Override
    public void onClick(View v) {
        rely.dismiss();
        if (rely.mOnClickListener != null) {
            rely.mOnClickListener.onUpgradeRouterButtonClick(rely.mBtnRight);
        }
        rely.upgradeRouter();
    }
}
