/*
 * Confirm button of the disk format prompt: it closes mAlertDialog first and then starts
 * formatting through doFormatDisk.
 */
package com.baidu.router.ui;

import android.view.View;

class RouterFormatConfirmClickListener implements View.OnClickListener {
    
    private final RouterFormatActivity activity;
    
    RouterFormatConfirmClickListener(final RouterFormatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mAlertDialog.dismiss();
        activity.doFormatDisk();
    }

}
