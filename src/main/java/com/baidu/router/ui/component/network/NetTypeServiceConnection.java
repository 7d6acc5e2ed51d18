/*
 * Stores the bound startup service in the chooser fragment and starts the status query right away.
 * The query is issued only after the field is set.
 */
package com.baidu.router.ui.component.network;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.baidu.router.service.StartupService;

/**
 * Binds the startup service for the type chooser, then reads the router's current type.
 */
class NetTypeServiceConnection implements ServiceConnection {
    final SettingNetTypeChooseFragment fragment;

    NetTypeServiceConnection(SettingNetTypeChooseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        fragment.mStartupService = ((StartupService.StatupBinder) service).getService();
        // Must come after the assignment above, because the query is made on the fragment that now
        // holds the service.
        fragment.doGetConfigStatus();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Only the reference is cleared; the status query is not repeated here.
        fragment.mStartupService = null;
    }
}
