package com.baidu.router.ui.component.cloudsec;

import android.view.View;

import com.baidu.router.ui.component.dialog.DialogFragmentStyleMsgTwoBtn.OnButtonClickListener;

/**
 * Buttons of the hold screen's dialogs: confirming the close switches cloud security off, and
 * retrying after a failed load fetches the status again; cancelling a close puts the switch back.
 */
class HoldDialogClickListener implements OnButtonClickListener {
    final CloudSecurityHoldFragment fragment;
    final CloudSecurityHoldFragment.DialogActionType action;

    HoldDialogClickListener(CloudSecurityHoldFragment fragment, CloudSecurityHoldFragment.DialogActionType action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onRightClick(View v) {
        if (action == CloudSecurityHoldFragment.DialogActionType.ACTION_CLOSE_CONFIRM) {
            fragment.doChangeSecurityStatus(false);
        } else if (action == CloudSecurityHoldFragment.DialogActionType.ACTION_GETDATA_FAIL) {
            fragment.doGetCloudSateStatusRemote();
        }
    }

    @Override
    public void onLeftClick(View v) {
        if (action == CloudSecurityHoldFragment.DialogActionType.ACTION_CLOSE_CONFIRM) {
            fragment.updateChangeSecurityStatusUI(false);
        }
    }
}
