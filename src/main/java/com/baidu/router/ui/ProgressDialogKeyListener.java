/*
 * Key listener for MyNetdiskActivity's loading dialog; any key other than back is left to the
 * dialog's own handling.
 */
package com.baidu.router.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * The back key closes the loading dialog and goes no further.
 */
class ProgressDialogKeyListener implements DialogInterface.OnKeyListener {
    private final MyNetdiskActivity activity;

    ProgressDialogKeyListener(MyNetdiskActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                activity.dismissLoadingDialog();
            }
            // Both the down and up events of back are consumed, so the dialog never handles back
            // itself; the dismissal runs once, on release.
            return true;
        }
        return false;
    }
}
