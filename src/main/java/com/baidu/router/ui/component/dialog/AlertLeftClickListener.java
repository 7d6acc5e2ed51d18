/*
 * Click listener for DialogFragmentAccountOpen that calls its onClickDismiss and does nothing
 * else.
 */
package com.baidu.router.ui.component.dialog;

import android.view.View;

/**
 * The confirm button of DialogFragmentAccountOpen: closes the dialog.
 */
class AlertLeftClickListener implements View.OnClickListener {

    final DialogFragmentAccountOpen dialog;

    AlertLeftClickListener(DialogFragmentAccountOpen dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onClickDismiss(v);
    }
}
