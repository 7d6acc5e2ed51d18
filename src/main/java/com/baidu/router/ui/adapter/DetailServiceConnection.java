/*
 * Takes the service out of the binder and stores it in the detail adapter's routerService, then
 * calls onReady only if a listener is set. Unlike the list adapter's connection, a missing
 * listener is allowed here.
 */
package com.baidu.router.ui.adapter;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.baidu.router.service.RouterService;

/**
 * Hands the bound RouterService to the device detail adapter and tells its listener it is ready.
 */
class DetailServiceConnection implements ServiceConnection {
    final ConnectDeviceDetailAdapter adapter;

    DetailServiceConnection(ConnectDeviceDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        adapter.routerService = ((RouterService.RouterBinder) service).getService();
        if (adapter.listener != null) {
            adapter.listener.onReady();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Only the field is cleared, and the listener hears nothing of the disconnect.
        adapter.routerService = null;
    }
}
