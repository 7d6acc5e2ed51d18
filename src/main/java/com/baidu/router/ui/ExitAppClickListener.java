/*
 * Dialog button handler that closes the whole application through BaseActivity.closeApplication.
 * RouterVerifyResultListener uses it as the exit button of its failed-verification dialog.
 */
package com.baidu.router.ui;

import android.content.DialogInterface;

class ExitAppClickListener implements DialogInterface.OnClickListener {
    
    private final RouterVerifyResultListener listener;
    
    ExitAppClickListener(RouterVerifyResultListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        BaseActivity.closeApplication();
    }

}
