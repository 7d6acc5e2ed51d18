/*
 * Click handler for Next on the Wi-Fi form. After both fields pass validation, it shows a progress
 * dialog and sends the settings through doSetWifiAndAdminInfo. When the fragment does not hold
 * StartupService yet, it binds the service first through StartupServiceConnection, which sends
 * them on connect.
 */
package com.baidu.router.ui.component.startup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.baidu.router.service.StartupService;

/**
 * Next on the Wi-Fi name and password form: both are checked, then sent to the router.
 */
class NextButtonClickListener implements View.OnClickListener {

    final NetConfigProcessFragment fragment;

    NextButtonClickListener(NetConfigProcessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Both checks are evaluated before the test rather than short-circuited, so the password
        // is validated even when the name fails.
        boolean nameValid = fragment.isValidateName();
        boolean passwordValid = fragment.isValidatePassword();
        if (!nameValid || !passwordValid) {
            return;
        }
        // The dialog shows before a possible bind, so it also covers the wait for the service to
        // connect.
        fragment.showProgressDialog(null);
        if (fragment.mStartupService != null) {
            fragment.doSetWifiAndAdminInfo();
        } else if (fragment.mConnection == null) {
            Activity activity = fragment.getActivity();
            // The connection is set before bindService, so a second tap while binding finds it and
            // does not bind twice.
            fragment.mConnection = new StartupServiceConnection(fragment);
            activity.bindService(new Intent(activity, StartupService.class), fragment.mConnection,
                    Context.BIND_AUTO_CREATE);
        }
    }
}
