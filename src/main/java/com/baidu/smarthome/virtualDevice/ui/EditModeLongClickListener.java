/*
 * Long-press handler that, outside edit mode, calls changeViewMode on the fragment's current
 * activity and consumes the press. In edit mode it returns false so the press is not consumed.
 * There is no constructor, so its activity and adapter fields must be assigned before the first
 * long press.
 */
package com.baidu.smarthome.virtualDevice.ui;

import android.view.View;

class EditModeLongClickListener implements View.OnLongClickListener {

    VirtualDeviceListActivity activity;
    VirtualDeviceListPagerAdapter adapter;

    @Override
    public boolean onLongClick(View v) {
        if (activity.mEditMode == VirtualDeviceListActivity.EDIT_MODE) {
            return false;
        }
        VirtualDeviceListFragment fragment = adapter.fragmentRef.get();
        VirtualDeviceListActivity activity = (VirtualDeviceListActivity) fragment
                .getActivity();
        activity.changeViewMode();
        return true;
    }

}
