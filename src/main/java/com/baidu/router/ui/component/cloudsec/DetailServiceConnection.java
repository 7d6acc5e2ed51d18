/*
 * Stores the bound CloudSecurityService in the detail fragment on connect and clears it on
 * disconnect; connecting does not start a fetch by itself.
 */
package com.baidu.router.ui.component.cloudsec;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.baidu.router.service.CloudSecurityService.CloudSecurityBinder;

class DetailServiceConnection implements ServiceConnection {
    final CloudSecurityDetailFragment fragment;

    DetailServiceConnection(CloudSecurityDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName cn, IBinder binder) {
        // The binder is cast to CloudSecurityBinder, so it must come from CloudSecurityService.
        fragment.mCloudService = ((CloudSecurityBinder)binder).getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName cn) {
        fragment.mCloudService = null;
    }
}
