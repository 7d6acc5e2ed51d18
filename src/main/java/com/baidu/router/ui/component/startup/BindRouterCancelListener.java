/*
 * Click handler for the cancel button of the bind screen. It leaves the router unbound, starts
 * RouterActivity and finishes the current activity.
 */
package com.baidu.router.ui.component.startup;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.baidu.router.ui.RouterActivity;

/**
 * Cancels the bind and goes on to the main screen.
 */
class BindRouterCancelListener implements View.OnClickListener {

    final BindRouterFragment fragment;

    BindRouterCancelListener(BindRouterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Activity activity = fragment.getActivity();
        activity.startActivity(new Intent(activity, RouterActivity.class));
        // Finishing here means back from the main screen does not return to the bind prompt.
        activity.finish();
    }
}
