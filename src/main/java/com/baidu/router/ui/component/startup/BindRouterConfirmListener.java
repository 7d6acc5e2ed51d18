/*
 * Click handler for the bind confirmation. It only binds StartupService; the BindRouterConnection
 * it stores on the fragment sends the bind request once the service connects.
 */
package com.baidu.router.ui.component.startup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.baidu.router.service.StartupService;

/**
 * Confirms the bind: binds the startup service, whose connection sends the bind request.
 */
class BindRouterConfirmListener implements View.OnClickListener {

    final BindRouterFragment fragment;

    BindRouterConfirmListener(BindRouterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A connection already on the fragment means a bind is under way, so a second tap does
        // nothing.
        if (fragment.mConnection != null) {
            return;
        }
        // The button is disabled before binding, so further taps cannot reach this point.
        v.setEnabled(false);
        Activity activity = fragment.getActivity();
        fragment.mConnection = new BindRouterConnection(fragment);
        activity.bindService(new Intent(activity, StartupService.class), fragment.mConnection,
                Context.BIND_AUTO_CREATE);
    }
}
