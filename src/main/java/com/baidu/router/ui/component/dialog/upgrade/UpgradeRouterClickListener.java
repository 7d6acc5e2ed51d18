/*
 * Router-upgrade handler for DialogFragmentUpgradeBoth: it dismisses the dialog, gives mRouterBtn
 * to the optional listener's router-upgrade callback, and then calls upgradeRouter.
 */
package com.baidu.router.ui.component.dialog.upgrade;

import android.view.View;

class UpgradeRouterClickListener implements View.OnClickListener {
    final DialogFragmentUpgradeBoth dialog;

    UpgradeRouterClickListener(DialogFragmentUpgradeBoth dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.mOnClickListener != null) {
            dialog.mOnClickListener.onUpgradeRouterButtonClick(dialog.mRouterBtn);
        }
        dialog.upgradeRouter();
    }
}
