/*
 * Toggles the activity between view and edit mode from the title bar's left button; entering edit
 * mode may be refused.
 */
package com.baidu.smarthome.virtualDevice.ui;

import android.view.View;

class LeftClickListener implements View.OnClickListener {

    final VirtualDeviceListActivity mActivity;

    LeftClickListener(VirtualDeviceListActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        mActivity.changeViewMode();
    }
}
