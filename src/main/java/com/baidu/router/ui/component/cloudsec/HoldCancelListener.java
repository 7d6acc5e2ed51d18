/*
 * When a dialog is cancelled, resets the hold screen's switcher to off and redraws its panels from
 * the current total.
 */
package com.baidu.router.ui.component.cloudsec;

import android.content.DialogInterface;

class HoldCancelListener implements DialogInterface.OnCancelListener {
    final CloudSecurityHoldFragment fragment;

    HoldCancelListener(CloudSecurityHoldFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

        // updateChangeSecurityStatusUI needs both the switcher and a loaded total.
        if (fragment.mBox != null && fragment.mTotal != null) {
            fragment.updateChangeSecurityStatusUI(false);
        }
    }
}
