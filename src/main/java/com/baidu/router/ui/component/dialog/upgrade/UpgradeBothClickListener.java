/*
 * Upgrade-both handler tied to mBtn: it dismisses the DialogFragmentUpgradeBoth dialog, passes
 * mBtn to the optional listener's callback, and then calls upgradeBoth.
 */
package com.baidu.router.ui.component.dialog.upgrade;

import android.view.View;

class UpgradeBothClickListener implements View.OnClickListener {

    final DialogFragmentUpgradeBoth dialog;

    UpgradeBothClickListener(DialogFragmentUpgradeBoth dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.mOnClickListener != null) {
            dialog.mOnClickListener.onUpgradeBothButtonClick(dialog.mBtn);
        }
        dialog.upgradeBoth();
    }
}
