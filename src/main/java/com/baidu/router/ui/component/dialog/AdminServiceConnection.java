/*
 * Once the startup service is bound, stores it on the admin-login dialog and then calls
 * MovieInfoRunnable.login with that dialog; a disconnection is ignored.
 */
package com.baidu.router.ui.component.dialog;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.baidu.router.service.StartupService;

/**
 * Binds the startup service for the admin login dialog, then sends the password entered.
 */
class AdminServiceConnection implements ServiceConnection {

    final DialogFragmentAdminInvalidate dialog;

    AdminServiceConnection(DialogFragmentAdminInvalidate dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Set before MovieInfoRunnable.login runs, so the dialog already holds the service by
        // then.
        dialog.mStartupService = ((StartupService.StatupBinder) service).getService();
        MovieInfoRunnable.login(dialog);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
