/*
 * Connection created by NetTypeClickListener when DHCP is picked before StartupService is bound.
 * On connect it stores the service on the fragment and runs the pending DHCP request.
 */
package com.baidu.router.ui.component.startup;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.baidu.router.service.StartupService;

/**
 * Binds the startup service for the network type choice, then applies DHCP.
 */
class TypeChooseServiceConnection implements ServiceConnection {

    final NetTypeChooseFragment fragment;

    TypeChooseServiceConnection(NetTypeChooseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // With mStartupService set, later DHCP taps skip binding and call doSetDHCP directly.
        fragment.mStartupService = ((StartupService.StatupBinder) service).getService();
        fragment.doSetDHCP();
    }

    /**
     * The service reference is not cleared on disconnect.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
