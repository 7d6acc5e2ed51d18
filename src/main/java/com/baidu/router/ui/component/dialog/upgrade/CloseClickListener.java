/*
 * Close-button handler for DialogFragmentUpgradeBoth that dismisses the dialog first, then calls
 * the optional click listener's onCloseClick if one is set.
 */
package com.baidu.router.ui.component.dialog.upgrade;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final DialogFragmentUpgradeBoth dialog;

    CloseClickListener(DialogFragmentUpgradeBoth dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.mOnClickListener != null) {
            dialog.mOnClickListener.onCloseClick();
        }
    }
}
