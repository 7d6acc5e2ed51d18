package com.baidu.router.ui.component;

import android.app.Dialog;
import android.view.View;

/**
 * The button under the list of a DialogBuilder list dialog: closes it without a choice and tells the builder's listener.
 */
class ListButtonClickListener implements View.OnClickListener {

    private final DialogBuilder builder;
    private final Dialog dialog;

    ListButtonClickListener(DialogBuilder builder, Dialog dialog) {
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
