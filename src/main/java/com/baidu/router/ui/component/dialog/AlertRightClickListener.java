package com.baidu.router.ui.component.dialog;

import android.view.View;

/**
 * The close mark of DialogFragmentAccountOpen: closes the dialog, then tells the close listener.
 */
class AlertRightClickListener implements View.OnClickListener {

    final DialogFragmentAccountOpen dialog;

    AlertRightClickListener(DialogFragmentAccountOpen dialog) {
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
