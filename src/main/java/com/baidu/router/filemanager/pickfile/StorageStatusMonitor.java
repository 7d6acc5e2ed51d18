/*
 * Registers one broadcast receiver with the application context when constructed and passes every
 * mount, unmount or removal broadcast to the listener it was given. The registration lasts until
 * unregisterMonitor runs, so each monitor needs exactly one matching call to it.
 */
package com.baidu.router.filemanager.pickfile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.baidu.router.RouterApplication;

/**
 * Watches the phone's storage being mounted or removed while the picker is open.
 */
public class StorageStatusMonitor {

    public interface StateChangeListener {
        void onStorageStateChanged();
    }

    private final BroadcastReceiver receiver;

    public StorageStatusMonitor(final StateChangeListener listener) {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The listener is told only that something changed; which volume and which action
                // are not passed on.
                listener.onStorageStateChanged();
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        // Media broadcasts carry a file URI for the volume, so without this data scheme the filter
        // would match none of them.
        filter.addDataScheme("file");
        // The application context is used, so the registration is not tied to any activity's
        // lifetime.
        RouterApplication.getInstance().registerReceiver(receiver, filter);
    }

    public void unregisterMonitor() {
        RouterApplication.getInstance().unregisterReceiver(receiver);
    }
}
