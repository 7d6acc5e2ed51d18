/*
 * Click handler for the admin login OK button. It shows the login progress dialog, then either
 * sends the password through the StartupService the fragment already holds, or first binds the
 * service with an AdminLoginServiceConnection. login is static and takes the fragment, so the send
 * step can run outside a click.
 */
package com.baidu.router.ui.component.startup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.baidu.router.service.StartupService;

/**
 * The OK button of the admin login screen: sends the password to the router, binding the startup
 * service first when needed.
 */
class MovieInfoRunnable implements View.OnClickListener {

    final AdminLoginFragment fragment;

    MovieInfoRunnable(AdminLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showLoginProgressDialog();
        if (fragment.mStartupService != null) {
            login(fragment);
        } else if (fragment.mConnection == null) {
            // The connection field marks a bind in progress. While one is pending, a further tap
            // only shows the dialog again and sends nothing.
            fragment.mConnection = new AdminLoginServiceConnection(fragment);
            Activity activity = fragment.getActivity();
            activity.bindService(new Intent(activity, StartupService.class), fragment.mConnection,
                    Context.BIND_AUTO_CREATE);
        }
    }

    static void login(AdminLoginFragment fragment) {
        // The password is sent exactly as typed, even when empty. The router's answer goes to
        // AdminLoginResultListener.
        String password = fragment.mPasswordEditText.getText().toString();
        fragment.mStartupService.adminLogin(password, new AdminLoginResultListener(fragment));
    }
}
