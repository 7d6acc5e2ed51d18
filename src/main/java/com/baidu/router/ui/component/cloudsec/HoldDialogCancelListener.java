/*
 * When the close-confirmation dialog is cancelled, puts the cloud security switch back through
 * updateChangeSecurityStatusUI(false); a cancel under any other action does nothing.
 */
package com.baidu.router.ui.component.cloudsec;

import com.baidu.router.ui.component.dialog.AbstractRouterDialogFragment;

/**
 * Cancelling the close confirmation puts the switch back.
 */
class HoldDialogCancelListener implements AbstractRouterDialogFragment.OnCancelListener {
    final CloudSecurityHoldFragment fragment;
    final CloudSecurityHoldFragment.DialogActionType action;

    HoldDialogCancelListener(CloudSecurityHoldFragment fragment, CloudSecurityHoldFragment.DialogActionType action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onCancel() {
        // Any other action leaves the screen as it is.
        if (action == CloudSecurityHoldFragment.DialogActionType.ACTION_CLOSE_CONFIRM) {
            fragment.updateChangeSecurityStatusUI(false);
        }
    }
}
