/*
 * Dismisses the activity's mAlertDialog on any click and does nothing else, so the router is not
 * shut down.
 */
package com.baidu.router.ui;

import android.view.View;

class ShutDownCancelClickListener implements View.OnClickListener {

    private final RouterShutDownActivity activity;

    ShutDownCancelClickListener(RouterShutDownActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mAlertDialog.dismiss();
    }
}
