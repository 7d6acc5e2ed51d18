/*
 * App-upgrade handler for DialogFragmentUpgradeBoth: it dismisses the dialog, gives mAppBtn to the
 * optional listener's app-upgrade callback, and then calls upgradeApp.
 */
package com.baidu.router.ui.component.dialog.upgrade;

import android.view.View;

class UpgradeAppClickListener implements View.OnClickListener {
    final DialogFragmentUpgradeBoth dialog;

    UpgradeAppClickListener(DialogFragmentUpgradeBoth dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.mOnClickListener != null) {
            dialog.mOnClickListener.onUpgradeAppButtonClick(dialog.mAppBtn);
        }
        dialog.upgradeApp();
    }
}
