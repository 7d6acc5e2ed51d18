/*
 * Binds the settings fragment to the router service. When the connection arrives it stores the
 * service on the fragment and runs the operation for the row that requested the bind. A lost
 * connection clears the stored service.
 */
package com.baidu.router.ui.component.main;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.baidu.router.service.RouterService;

/**
 * Runs the settings operation that waited for the bind, keyed by the clicked row's id.
 */
class RouterServiceConnection implements ServiceConnection {
    final SettingFragment fragment;
    private final int viewId;

    RouterServiceConnection(SettingFragment fragment, int viewId) {
        this.fragment = fragment;
        this.viewId = viewId;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // The binder is cast to RouterService.RouterBinder, so this connection only fits a bind to
        // that service. The service must be stored before the operation runs, because the
        // operation uses it.
        fragment.mRouterService = ((RouterService.RouterBinder) binder).getService();
        fragment.doRouterServiceOperation(viewId);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // After a disconnect the fragment sees a null service.
        fragment.mRouterService = null;
    }
}
