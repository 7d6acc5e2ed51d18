/*
 * Cancel button of the disk format prompt: it only closes mAlertDialog and leaves the screen open.
 */
package com.baidu.router.ui;

import android.view.View;

class RouterFormatDismissClickListener implements View.OnClickListener {
    
    private final RouterFormatActivity activity;
    
    RouterFormatDismissClickListener(final RouterFormatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mAlertDialog.dismiss();
    }

}
