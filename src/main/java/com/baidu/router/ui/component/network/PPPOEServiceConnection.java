/*
 * Finishes the bind that NextButtonClickListener starts when no service is held. It stores the
 * service and then shows the confirmation that the click could not show yet.
 */
package com.baidu.router.ui.component.network;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.baidu.router.service.StartupService;

/**
 * Binds the startup service for the PPPoE form, then asks to confirm the switch.
 */
class PPPOEServiceConnection implements ServiceConnection {
    final PPPOEFragment fragment;

    PPPOEServiceConnection(PPPOEFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        fragment.mStartupService = ((StartupService.StatupBinder) service).getService();
        // The dialog opens only after the service is stored, so the service is in place before the
        // user can confirm.
        fragment.showConfirmDialog(fragment.mNetType);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Cleared on disconnect, so the next click on next binds again only if mConnection is also
        // null.
        fragment.mStartupService = null;
    }
}
