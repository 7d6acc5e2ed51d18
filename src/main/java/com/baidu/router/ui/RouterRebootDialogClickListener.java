package com.baidu.router.ui;

import android.view.View;

import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgOneBtn;

class RouterRebootDialogClickListener implements DialogFragmentStyleTitleMsgOneBtn.OnButtonClickListener {
    
    
    private final RouterRebootActivity activity;
    private final int dialogType;
    
    RouterRebootDialogClickListener(RouterRebootActivity activity, int dialogType) {
        this.activity = activity;
        this.dialogType = dialogType;
    }
    
    /**
     * Only STATUS_REBOOT_ONGOING acts, and it closes the whole application. Every other type does
     * nothing in this listener.
     */
    public void onClick(View v) {
        switch (dialogType) {
        case RouterRebootActivity.STATUS_REBOOT_ONGOING:
            BaseActivity.closeApplication();
            break;
        default:
            break;
        }
    }

}
