/*
 * Runs when the hide-SSID dialog is cancelled: both hide-SSID switches are reset from the stored
 * 2.4G and 5G hide flags, which undoes the toggle the user made.
 */
package com.baidu.router.ui.component.wifisetting;

import com.baidu.router.ui.component.dialog.AbstractRouterDialogFragment;

class HideSsidCancelListener implements AbstractRouterDialogFragment.OnCancelListener {
    final WifiSettingOnOffFragment fragment;

    HideSsidCancelListener(WifiSettingOnOffFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        fragment.mHideSSIDSwitcher24.setCheckedState(fragment.mInfo24.isSsidHideEnable());
        fragment.mHideSSIDSwitcher5.setCheckedState(fragment.mInfo5.isSsidHideEnable());
    }
}
