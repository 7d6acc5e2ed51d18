/*
 * Button handler for the add-device tips dialog. Both buttons open the scan screen, and only the
 * left one first records in preferences that the tips need not be shown again.
 */
package com.baidu.smarthome.virtualDevice.ui;

import android.view.View;

import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgTwoBtn.OnButtonClickListener;

class WifiTipsDialogListener implements OnButtonClickListener {

    final VirtualDeviceListPagerAdapter adapter;

    WifiTipsDialogListener(VirtualDeviceListPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLeftClick(View v) {
        adapter.markTipsShown();
        adapter.startScanActivity();
    }

    @Override
    public void onRightClick(View v) {
        adapter.startScanActivity();
    }
}
