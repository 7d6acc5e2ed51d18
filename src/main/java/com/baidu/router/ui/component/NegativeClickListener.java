package com.baidu.router.ui.component;

import android.content.DialogInterface;

/**
 * The cancel button of EditDialog: hands the dialog to its listener.
 */
class NegativeClickListener implements DialogInterface.OnClickListener {

    private final EditDialog dialog;

    NegativeClickListener(EditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        if (dialog.mListener != null) {
            dialog.mListener.onDialogNegativeClick(dialog);
        }
    }
}
