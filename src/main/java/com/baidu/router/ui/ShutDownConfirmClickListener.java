/*
 * On a click, starts the router shut-down through doShutDownRouter and only then dismisses
 * mAlertDialog, so the request goes out before the dialog closes.
 */
package com.baidu.router.ui;

import android.view.View;

class ShutDownConfirmClickListener implements View.OnClickListener {

    private final RouterShutDownActivity activity;

    ShutDownConfirmClickListener(RouterShutDownActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.doShutDownRouter();
        activity.mAlertDialog.dismiss();
    }
}
