/*
 * Binds CheckAbnormalListFragment to RouterService. On connect it stores the service taken from
 * the binder on the fragment and runs the fragment's operation. On disconnect it clears both the
 * connection and the service fields.
 */
package com.baidu.router.ui.component.main;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.baidu.router.service.RouterService;

class CheckAbnormalServiceConnection implements ServiceConnection {
    final CheckAbnormalListFragment fragment;

    CheckAbnormalServiceConnection(CheckAbnormalListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The binder must be a RouterService.RouterBinder.
        fragment.mRouterService = ((RouterService.RouterBinder) iBinder).getService();
        fragment.doRouterServiceOperation();
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        fragment.mRouterServiceConnection = null;
        fragment.mRouterService = null;
    }
}
