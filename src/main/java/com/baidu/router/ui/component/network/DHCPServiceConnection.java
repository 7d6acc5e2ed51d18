/*
 * Keeps the DHCP activity's reference to the bound startup service current. The reference is set
 * from the binder on connect and cleared when the connection drops.
 */
package com.baidu.router.ui.component.network;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.baidu.router.service.StartupService;

class DHCPServiceConnection implements ServiceConnection {
    final SettingSetDHCPActivity activity;

    DHCPServiceConnection(SettingSetDHCPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The binder is cast to StartupService's own binder type to reach the service, and any
        // other binder would throw ClassCastException.
        activity.mStartupService = ((StartupService.StatupBinder) service).getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Cleared so later code sees null rather than a lost service.
        activity.mStartupService = null;
    }
}
