package com.baidu.router.ui.component;

import android.app.Dialog;
import android.view.View;

/**
 * The ok button of a DialogBuilder dialog: closes it and tells the builder's listener.
 */
class DismissClickListener implements View.OnClickListener {

    private final DialogBuilder builder;
    private final Dialog dialog;

    DismissClickListener(DialogBuilder builder, Dialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (builder.dialogCtrListener != null) {
            builder.dialogCtrListener.onOkBtnClick();
        }
    }
}
