/*
 * Handles the two buttons of the child-lock tip dialog it is constructed with; either button
 * closes that dialog.
 */
package com.baidu.smarthome.ui;

import android.view.View;

import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgTwoBtn;

/**
 * The child-lock tip: the left button stops it from showing again, both buttons close it.
 */
class ChildLockDialogListener implements DialogFragmentStyleTitleMsgTwoBtn.OnButtonClickListener {
    final AirCleanerControlActivity activity;
    final DialogFragmentStyleTitleMsgTwoBtn dialog;

    ChildLockDialogListener(AirCleanerControlActivity activity,
            DialogFragmentStyleTitleMsgTwoBtn dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onLeftClick(View v) {
        // The choice is recorded before the dialog is dismissed; the right button skips this step.
        activity.setTipsStatus();
        dialog.dismiss();
    }

    @Override
    public void onRightClick(View v) {
        dialog.dismiss();
    }
}
