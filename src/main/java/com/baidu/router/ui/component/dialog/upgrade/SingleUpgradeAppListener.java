/*
 * App-upgrade handler for DialogFragmentUpgradeSingle: it dismisses the dialog, passes mBtn to the
 * optional listener's app-upgrade callback, and then calls upgradeApp.
 */
package com.baidu.router.ui.component.dialog.upgrade;

import android.view.View;

class SingleUpgradeAppListener implements View.OnClickListener {
    final DialogFragmentUpgradeSingle dialog;

    SingleUpgradeAppListener(DialogFragmentUpgradeSingle dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.mOnClickListener != null) {
            dialog.mOnClickListener.onUpgradeAppButtonClick(dialog.mBtn);
        }
        dialog.upgradeApp();
    }
}
