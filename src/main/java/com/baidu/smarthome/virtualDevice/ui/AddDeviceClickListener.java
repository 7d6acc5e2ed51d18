/*
 * Handles taps on the add-device slot of the pager. It reads the edit mode from the fragment's
 * hosting activity and, only in view mode, asks the adapter to start the add-device flow.
 */
package com.baidu.smarthome.virtualDevice.ui;

import android.view.View;

class AddDeviceClickListener implements View.OnClickListener {

    final VirtualDeviceListPagerAdapter adapter;

    AddDeviceClickListener(VirtualDeviceListPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        VirtualDeviceListFragment fragment = adapter.fragmentRef.get();
        VirtualDeviceListActivity activity = (VirtualDeviceListActivity) fragment
                .getActivity();
        // In any other mode the tap is ignored, so the add slot does nothing while devices are
        // being edited.
        if (activity.mEditMode == VirtualDeviceListActivity.VIEW_MODE) {
            adapter.tryAddDevice();
        }
    }
}
