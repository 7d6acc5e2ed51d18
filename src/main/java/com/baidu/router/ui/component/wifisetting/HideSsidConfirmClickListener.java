/*
 * Button handler for the hide-SSID dialog. The left button puts both hide-SSID switches back to
 * the stored 2.4G and 5G flags. The right button sends the setting given at construction.
 */
package com.baidu.router.ui.component.wifisetting;

import android.view.View;

import com.baidu.router.model.WifiSettingInfo;
import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgTwoBtn;

class HideSsidConfirmClickListener implements DialogFragmentStyleTitleMsgTwoBtn.OnButtonClickListener {
    final WifiSettingOnOffFragment fragment;
    /**
     * Kept unchanged until the right button is pressed, then passed as is to setHideSSIDInfo.
     */
    final WifiSettingInfo info;

    HideSsidConfirmClickListener(WifiSettingOnOffFragment fragment, WifiSettingInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void onLeftClick(View v) {
        fragment.mHideSSIDSwitcher24.setCheckedState(fragment.mInfo24.isSsidHideEnable());
        fragment.mHideSSIDSwitcher5.setCheckedState(fragment.mInfo5.isSsidHideEnable());
    }

    @Override
    public void onRightClick(View v) {
        fragment.setHideSSIDInfo(info);
    }
}
