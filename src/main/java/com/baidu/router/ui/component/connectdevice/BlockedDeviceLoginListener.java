/*
 * Handles dismissal of the not-logged-in prompt for the blocked-device list by posting a
 * BlockedDeviceFinishTask to the fragment's UI handler.
 */
package com.baidu.router.ui.component.connectdevice;

import com.baidu.router.ui.component.UIProcessCommonError.IOnProcessBaiduAccountNotLoginListener;

class BlockedDeviceLoginListener implements IOnProcessBaiduAccountNotLoginListener {

    final BlockedDeviceDetailListener outerListener;
    final BlockedDeviceListFragment fragment;

    BlockedDeviceLoginListener(BlockedDeviceDetailListener outerListener, BlockedDeviceListFragment fragment) {
        this.outerListener = outerListener;
        this.fragment = fragment;

    }

    @Override
    public void onDismiss() {
        // The activity is finished 500 ms later rather than at once, and the task checks the
        // activity again when it runs.
        fragment.mUiHandler.postDelayed(new BlockedDeviceFinishTask(this), 500L);
    }

}
