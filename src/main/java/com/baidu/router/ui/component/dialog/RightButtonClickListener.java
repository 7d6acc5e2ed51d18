package com.baidu.router.ui.component.dialog;

import android.view.View;

/**
 * The right button of DialogFragmentStyleMsgTwoBtn: closes the dialog, then tells the button
 * listener.
 */
class RightButtonClickListener implements View.OnClickListener {

    final DialogFragmentStyleMsgTwoBtn dialog;

    RightButtonClickListener(DialogFragmentStyleMsgTwoBtn dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onClickDismiss(v);
        if (dialog.mBtnClickListener != null) {
            dialog.mBtnClickListener.onRightClick(v);
        }
    }
}
