/*
 * Router-upgrade handler for DialogFragmentUpgradeSingle: it dismisses the dialog and calls
 * upgradeRouter without notifying any click listener.
 */
package com.baidu.router.ui.component.dialog.upgrade;

import android.view.View;

class SingleUpgradeRouterListener implements View.OnClickListener {
    final DialogFragmentUpgradeSingle dialog;

    SingleUpgradeRouterListener(DialogFragmentUpgradeSingle dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.upgradeRouter();
    }
}
