/*
 * Retry button on QosModeActivity's failure layout: it hides that layout, then has mPull start its
 * delayed loading refresh.
 */
package com.baidu.router.ui;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    private final QosModeActivity activity;

    RetryClickListener(QosModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideGetQosInfoFailedLayout();
        activity.mPull.doLoadingReFreshDelay();
    }
}
