package com.baidu.router.ui.component.startup;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.baidu.router.service.StartupService;

/**
 * Once the startup service is bound, the check starts by asking whether the phone is directly on
 * the router's LAN.
 */
class CheckingServiceConnection implements ServiceConnection {

    final CheckingFragment fragment;

    CheckingServiceConnection(CheckingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        fragment.mStartupService = ((StartupService.StatupBinder) service).getService();
        fragment.mStartupService.isDirectStatus(new DirectStatusListener(fragment));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
