/*
 * Click handler for the back button of CheckRouterStatusAbnormalActivity; each click leaves the
 * closing steps to the activity's doBackFinish.
 */
package com.baidu.router.ui;

import android.view.View;

class CheckStatusBackClickListener implements View.OnClickListener {

    private final CheckRouterStatusAbnormalActivity activity;

    CheckStatusBackClickListener(CheckRouterStatusAbnormalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.doBackFinish();
    }
}
