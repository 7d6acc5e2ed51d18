/*
 * Takes the RouterService out of the binder and stores it in the list adapter's mRouterService,
 * then calls the adapter listener's onReady; because of this order, the service is already set
 * when the listener runs.
 */
package com.baidu.router.ui.adapter;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.baidu.router.service.RouterService;

/**
 * Hands the bound RouterService to the connected-device adapter.
 */
class ConnectDeviceServiceConnection implements ServiceConnection {
    final ConnectDeviceListAdapter adapter;

    ConnectDeviceServiceConnection(ConnectDeviceListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast assumes the bound service hands back a RouterService.RouterBinder.
        adapter.mRouterService = ((RouterService.RouterBinder) service).getService();
        adapter.mListener.onReady();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // When the connection drops, only the field is cleared and the listener is not told.
        adapter.mRouterService = null;
    }
}
