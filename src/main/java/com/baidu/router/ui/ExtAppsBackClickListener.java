/*
 * Forwards any click on the view it is attached to into the extension apps activity's backFinish
 * method.
 */
package com.baidu.router.ui;

import android.view.View;

class ExtAppsBackClickListener implements View.OnClickListener {
    private final ExtAppsActivity activity;

    ExtAppsBackClickListener(ExtAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.backFinish();
    }
}
