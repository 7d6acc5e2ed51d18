package com.baidu.router.ui.component;

import android.content.DialogInterface;

/**
 * The OK button of EditDialog: hands the dialog to its listener.
 */
class PositiveClickListener implements DialogInterface.OnClickListener {

    private final EditDialog dialog;

    PositiveClickListener(EditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        if (dialog.mListener != null) {
            dialog.mListener.onDialogPositiveClick(dialog);
        }
    }
}
