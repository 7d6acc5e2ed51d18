/*
 * Runs on a delay after ConnectDeviceLoginListener posts it, and finishes the connected-device
 * activity with a fade transition. It checks the activity again when it runs, since the fragment
 * may have detached during the delay.
 */
package com.baidu.router.ui.component.connectdevice;

import android.app.Activity;

import com.baidu.router.R;

class ConnectDeviceFinishTask implements Runnable {

    final ConnectDeviceLoginListener owner;

    ConnectDeviceFinishTask(ConnectDeviceLoginListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Activity activity = owner.fragment.getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }
}
