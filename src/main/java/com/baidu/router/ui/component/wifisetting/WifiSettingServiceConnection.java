/*
 * Keeps a WifiSettingModifyFragment's mService in step with the binding. It is set on connect and
 * cleared on disconnect, so the fragment sees null while unbound.
 */
package com.baidu.router.ui.component.wifisetting;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.baidu.router.service.WifiSettingService.WifiSettingBinder;

class WifiSettingServiceConnection implements ServiceConnection {

    final WifiSettingModifyFragment fragment;

    WifiSettingServiceConnection(WifiSettingModifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // The binder must come from WifiSettingService, or this cast throws.
        fragment.mService = ((WifiSettingBinder) binder).getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        fragment.mService = null;
    }
}
