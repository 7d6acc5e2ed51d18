package com.baidu.router.ui.component.startup;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * The Wi-Fi form's connection to the router service; the startup flow binds none, so
 * NetConfigProcessFragment only unbinds it when set.
 */
class RouterServiceConnection implements ServiceConnection {

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
