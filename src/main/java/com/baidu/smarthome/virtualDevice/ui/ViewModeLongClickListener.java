/*
 * Long-press handler that the adapter attaches to every device icon. In edit mode it returns false
 * and leaves the press unconsumed. Otherwise it calls changeViewMode on the activity taken from
 * the adapter's fragment and returns true.
 */
package com.baidu.smarthome.virtualDevice.ui;

import android.view.View;

class ViewModeLongClickListener implements View.OnLongClickListener {

    final VirtualDeviceListPagerAdapter adapter;
    final VirtualDeviceListActivity activity;

    ViewModeLongClickListener(VirtualDeviceListPagerAdapter adapter,
            VirtualDeviceListActivity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        if (activity.mEditMode == VirtualDeviceListActivity.EDIT_MODE) {
            return false;
        }
        // The constructor's activity is used only for the mode check; the mode switch goes to the
        // fragment's current activity.
        VirtualDeviceListFragment fragment = adapter.fragmentRef.get();
        VirtualDeviceListActivity activity = (VirtualDeviceListActivity) fragment
                .getActivity();
        activity.changeViewMode();
        return true;
    }
}
