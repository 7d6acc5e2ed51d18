/*
 * Close handler for DialogFragmentUpgradeSingle: it dismisses the dialog and, when a click
 * listener is set, reports the close through onCloseClick.
 */
package com.baidu.router.ui.component.dialog.upgrade;

import android.view.View;

class SingleCloseListener implements View.OnClickListener {
    final DialogFragmentUpgradeSingle dialog;

    SingleCloseListener(DialogFragmentUpgradeSingle dialog) {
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
