package com.baidu.router.ui;

import android.view.View;

/** The cloud TV title bar's back button goes back a page, or leaves from the start page. */
class WebBackClickListener implements View.OnClickListener {
    final CloudTVActivity activity;

    WebBackClickListener(CloudTVActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.back();
    }
}
