/*
 * Retry on the UnDirectAndNoInternetFragment screen. It restarts StartupActivity so the connection
 * check runs again from the start, and finishes the current activity.
 */
package com.baidu.router.ui.component.startup;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.baidu.router.ui.StartupActivity;

/**
 * Checks the connection again from the start.
 */
class RetryClickListener implements View.OnClickListener {

    final UnDirectAndNoInternetFragment fragment;

    RetryClickListener(UnDirectAndNoInternetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Activity activity = fragment.getActivity();
        activity.startActivity(new Intent(activity, StartupActivity.class));
        // Finishing keeps this failed screen out of the back stack under the new check.
        activity.finish();
    }
}
