/*
 * Passes any click, together with the clicked view, to RouterShutDownActivity.doShutDownClick.
 */
package com.baidu.router.ui;

import android.view.View;

class ShutDownButtonClickListener implements View.OnClickListener {

    private final RouterShutDownActivity activity;

    ShutDownButtonClickListener(RouterShutDownActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.doShutDownClick(v);
    }
}
