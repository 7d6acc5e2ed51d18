package com.baidu.router.ui.component.dialog;

import android.view.View;

/**
 * The close mark of DialogFragmentStyleMsgTwoBtn: closes the dialog, then tells the close
 * listener.
 */
class CloseClickListener implements View.OnClickListener {

    final DialogFragmentStyleMsgTwoBtn dialog;

    CloseClickListener(DialogFragmentStyleMsgTwoBtn dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onClickDismiss(v);
        if (dialog.mCloseListener != null) {
            dialog.mCloseListener.onClick();
        }
    }
}
