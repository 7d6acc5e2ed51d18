/*
 * Hooks the cancel of the no-network dialog to the activity's backFinish, so dismissing it leaves
 * the screen just as the dialog's right button does.
 */
package com.baidu.router.filemanager.ui;

import com.baidu.router.ui.component.dialog.AbstractRouterDialogFragment;

/**
 * Cancelling the no-network dialog leaves the file manager.
 */
class ErrorDialogCancelListener implements AbstractRouterDialogFragment.OnCancelListener {

    final MyRouterFileActivity activity;

    ErrorDialogCancelListener(MyRouterFileActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void onCancel() {
        activity.backFinish();
    }
}
