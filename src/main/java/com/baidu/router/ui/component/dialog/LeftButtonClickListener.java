package com.baidu.router.ui.component.dialog;

import android.view.View;

/**
 * The left button of DialogFragmentStyleMsgTwoBtn: closes the dialog, then tells the button
 * listener.
 */
class LeftButtonClickListener implements View.OnClickListener {

    final DialogFragmentStyleMsgTwoBtn dialog;

    LeftButtonClickListener(DialogFragmentStyleMsgTwoBtn dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onClickDismiss(v);
        if (dialog.mBtnClickListener != null) {
            dialog.mBtnClickListener.onLeftClick(v);
        }
    }
}
