/*
 * Handles the title bar's edit button: it does nothing until both fragments are set; in edit mode
 * it returns to view mode, otherwise it opens SmartModeSettingActivity.
 */
package com.baidu.smarthome.virtualDevice.ui;

import android.content.Intent;
import android.view.View;

import com.baidu.smarthome.ui.SmartModeSettingActivity;

class EditClickListener implements View.OnClickListener {

    final VirtualDeviceListActivity mActivity;

    EditClickListener(VirtualDeviceListActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        if (mActivity.mVirtualDeviceListFragment != null && mActivity.mTitleBarFragment != null) {
            // changeViewMode here always leaves edit mode, since only entering edit mode is
            // conditional.
            if (mActivity.mEditMode == VirtualDeviceListActivity.EDIT_MODE ) {                    
                mActivity.changeViewMode();
            } else {
                Intent intent = new Intent(mActivity.getApplicationContext(),
                        SmartModeSettingActivity.class);
                mActivity.startActivity(intent);
            }
        }
    }
}
