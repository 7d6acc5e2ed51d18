/*
 * Service connection for the on/off fragment. On connect it unwraps the binder into the Wi-Fi
 * setting service and stores it in the fragment; on disconnect it clears that field.
 */
package com.baidu.router.ui.component.wifisetting;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.baidu.router.service.WifiSettingService;

class OnOffServiceConnection implements ServiceConnection {
    final WifiSettingOnOffFragment fragment;

    OnOffServiceConnection(WifiSettingOnOffFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The cast holds only for a WifiSettingBinder; any other binder throws ClassCastException.
        fragment.mService = ((WifiSettingService.WifiSettingBinder) iBinder).getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        fragment.mService = null;
    }
}
