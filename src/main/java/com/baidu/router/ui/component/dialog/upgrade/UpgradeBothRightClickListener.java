/*
 * Upgrade-both handler that reports mBtnRight: it dismisses the DialogFragmentUpgradeBoth dialog,
 * passes mBtnRight to the optional listener's upgrade-both callback, and then calls upgradeBoth.
 */
package com.baidu.router.ui.component.dialog.upgrade;

import android.view.View;

class UpgradeBothRightClickListener implements View.OnClickListener {
    final DialogFragmentUpgradeBoth dialog;

    UpgradeBothRightClickListener(DialogFragmentUpgradeBoth dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.mOnClickListener != null) {
            dialog.mOnClickListener.onUpgradeBothButtonClick(dialog.mBtnRight);
        }
        dialog.upgradeBoth();
    }
}
