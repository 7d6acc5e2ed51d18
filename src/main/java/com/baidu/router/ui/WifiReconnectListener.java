/*
 * Receives the Wi-Fi reconnect result for RouterRebootActivity and hands it to that activity on
 * the main thread as a WifiReconnectRunnable.
 */
package com.baidu.router.ui;

import android.os.Handler;
import android.os.Looper;

import com.baidu.router.util.network.WifiConnect;

import java.lang.ref.WeakReference;

class WifiReconnectListener implements WifiConnect.WifiReConnectListener {
    private WeakReference<RouterRebootActivity> activityRef;
    private Handler handler;

    public WifiReconnectListener(RouterRebootActivity activity) {
        activityRef = new WeakReference<RouterRebootActivity>(activity);
        // Bound to the main looper, so the runnable runs on the main thread whatever thread calls
        // onReconnect.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onReconnect(boolean success) {
        RouterRebootActivity activity = activityRef.get();
        // Dropped when the activity has been collected or is finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        handler.post(new WifiReconnectRunnable(this, activity, success));
    }
}
