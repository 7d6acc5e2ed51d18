/*
 * Forwards clicks on the reset button to RouterResetActivity.doResetClick, passing the clicked
 * view along.
 */
package com.baidu.router.ui;

import android.view.View;

class ResetButtonClickListener implements View.OnClickListener {

    private final RouterResetActivity activity;

    ResetButtonClickListener(RouterResetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.doResetClick(v);
    }
}
