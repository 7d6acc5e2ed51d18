/*
 * Runs on a delay after BlockedDeviceLoginListener posts it, and finishes the fragment's activity
 * unless the fragment has detached or the activity is already finishing.
 */
package com.baidu.router.ui.component.connectdevice;

import android.app.Activity;

class BlockedDeviceFinishTask implements Runnable {

    final BlockedDeviceLoginListener owner;

    BlockedDeviceFinishTask(BlockedDeviceLoginListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Activity activity = owner.fragment.getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
