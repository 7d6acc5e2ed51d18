/*
 * Finishes the blocked-device list's activity when the invalid-BDUSS prompt is dismissed.
 * BlockedDeviceDetailListener creates one of these on each failed refresh and passes in itself and
 * the fragment.
 */
package com.baidu.router.ui.component.connectdevice;

import android.app.Activity;

import com.baidu.router.ui.component.UIProcessCommonError.IOnProcessBdussInvalidateListener;

class BlockedDeviceBdussListener implements IOnProcessBdussInvalidateListener {

    final BlockedDeviceDetailListener outerListener;
    final BlockedDeviceListFragment fragment;

    BlockedDeviceBdussListener(BlockedDeviceDetailListener outerListener, BlockedDeviceListFragment fragment) {
        this.outerListener = outerListener;
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        Activity activity = fragment.getActivity();
        // This skips the call when the fragment has detached (null activity) or the activity is
        // already finishing, so finish is not called twice.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
