package com.baidu.router.ui.component.startup;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.baidu.router.service.StartupService;

/**
 * Binds the startup service for the admin login screen, then sends the password that was
 * entered.
 */
class AdminLoginServiceConnection implements ServiceConnection {

    final AdminLoginFragment fragment;

    AdminLoginServiceConnection(AdminLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        fragment.mStartupService = ((StartupService.StatupBinder) service).getService();
        MovieInfoRunnable.login(fragment);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
