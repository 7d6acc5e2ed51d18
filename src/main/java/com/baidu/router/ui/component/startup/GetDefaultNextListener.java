package com.baidu.router.ui.component.startup;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.baidu.router.ui.StartupActivity;

/**
 * The account has no router bound: looks for the router again from the start.
 */
class GetDefaultNextListener implements View.OnClickListener {

    final GetDefaultBindRouterFailedFragment fragment;

    GetDefaultNextListener(GetDefaultBindRouterFailedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Activity activity = fragment.getActivity();
        activity.startActivity(new Intent(activity, StartupActivity.class));
        activity.finish();
    }
}
