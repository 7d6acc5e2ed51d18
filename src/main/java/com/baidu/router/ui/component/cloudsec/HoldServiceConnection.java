package com.baidu.router.ui.component.cloudsec;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.baidu.router.service.CloudSecurityService.CloudSecurityBinder;

/**
 * Hands the bound cloud security service to the hold screen and asks it for the status (a
 * refresh started before the service was there could not ask).
 */
class HoldServiceConnection implements ServiceConnection {
    final CloudSecurityHoldFragment fragment;

    HoldServiceConnection(CloudSecurityHoldFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName cn, IBinder binder) {
        fragment.mCloudService = ((CloudSecurityBinder) binder).getService();
        fragment.mRequest = fragment.mCloudService.getCloudSafeStatus(new HoldStatusListener(fragment));
    }

    @Override
    public void onServiceDisconnected(ComponentName cn) {
        fragment.mCloudService = null;
    }
}
