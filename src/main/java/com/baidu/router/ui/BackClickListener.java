/*
 * Click handler for the back button of AppNotMatchRomActivity; each click closes the screen with a
 * plain finish call.
 */
package com.baidu.router.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    private final AppNotMatchRomActivity activity;

    BackClickListener(AppNotMatchRomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
