/*
 * Connection created by NextButtonClickListener for the Wi-Fi form. When StartupService connects,
 * it stores the service on the fragment and sends the Wi-Fi settings that were waiting for the
 * bind.
 */
package com.baidu.router.ui.component.startup;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.baidu.router.service.StartupService;

/**
 * Binds the startup service for the Wi-Fi form, then sends the name and password.
 */
class StartupServiceConnection implements ServiceConnection {

    final NetConfigProcessFragment fragment;

    StartupServiceConnection(NetConfigProcessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // With the service stored, later taps on Next call doSetWifiAndAdminInfo directly without
        // binding.
        fragment.mStartupService = ((StartupService.StatupBinder) service).getService();
        fragment.doSetWifiAndAdminInfo();
    }

    /**
     * The service reference is not cleared on disconnect.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
