package com.baidu.router.ui.component.startup;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.baidu.router.ui.RouterActivity;

/**
 * "Not now" on the ask-bind screen: goes on to the main screen without binding.
 */
class AskBindRouterCancelListener implements View.OnClickListener {

    final AskBindRouterFragment fragment;

    AskBindRouterCancelListener(AskBindRouterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Activity activity = fragment.getActivity();
        activity.startActivity(new Intent(activity, RouterActivity.class));
        activity.finish();
    }
}
