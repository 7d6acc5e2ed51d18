/*
 * Two-button reboot confirmation handler. The left button does nothing in this listener, and the
 * right button reboots the router through doRebootRouter.
 */
package com.baidu.router.ui;

import android.view.View;

import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgTwoBtn;

class RouterRebootConfirmListener implements DialogFragmentStyleTitleMsgTwoBtn.OnButtonClickListener {
    
    private final RouterRebootActivity activity;

    RouterRebootConfirmListener(RouterRebootActivity activity) {
        this.activity = activity;
    }
    
    public void onLeftClick(View v) {
    }
    
    public void onRightClick(View v) {
        activity.doRebootRouter();
    }


}
