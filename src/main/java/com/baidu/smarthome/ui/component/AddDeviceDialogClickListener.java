/*
 * Handles the buttons of the add-device tips dialog. The left button turns the tips off for good
 * and then opens the scan screen; the right button only opens it.
 */
package com.baidu.smarthome.ui.component;

import android.view.View;

import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgTwoBtn.OnButtonClickListener;

class AddDeviceDialogClickListener implements OnButtonClickListener {

    final AddDeviceFragment fragment;
    
    AddDeviceDialogClickListener(AddDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLeftClick(View v) {
        fragment.notTips();
        fragment.startScanDeviceActivity();
    }

    @Override
    public void onRightClick(View v) {
        fragment.startScanDeviceActivity();
    }

}
