package com.baidu.router.ui.component;

import android.app.Dialog;
import android.view.View;

/**
 * The cancel button of a DialogBuilder dialog: closes it and tells the builder's listener.
 */
class CancelClickListener implements View.OnClickListener {

    private final DialogBuilder builder;
    private final Dialog dialog;

    CancelClickListener(DialogBuilder builder, Dialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (builder.dialogCtrListener != null) {
            builder.dialogCtrListener.onCancelBtnClick();
        }
    }
}
