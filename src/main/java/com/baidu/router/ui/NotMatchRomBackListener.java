/*
 * Back button of AppNotMatchRomVersionTypeActivity: a click finishes that activity and does
 * nothing else.
 */
package com.baidu.router.ui;

import android.view.View;

class NotMatchRomBackListener implements View.OnClickListener {

    private final AppNotMatchRomVersionTypeActivity activity;

    NotMatchRomBackListener(AppNotMatchRomVersionTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
