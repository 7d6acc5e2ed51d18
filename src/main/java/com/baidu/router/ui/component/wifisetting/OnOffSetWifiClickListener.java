/*
 * Button handler for the dialog that turns a network on or off. The left button puts both network
 * switches back to the stored enabled flags. The right button sends the setting given at
 * construction.
 */
package com.baidu.router.ui.component.wifisetting;

import android.view.View;

import com.baidu.router.model.WifiSettingInfo;
import com.baidu.router.ui.component.dialog.DialogFragmentStyleTitleMsgTwoBtn;

class OnOffSetWifiClickListener implements DialogFragmentStyleTitleMsgTwoBtn.OnButtonClickListener {
    final WifiSettingOnOffFragment fragment;
    final WifiSettingInfo info;

    OnOffSetWifiClickListener(WifiSettingOnOffFragment fragment, WifiSettingInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void onLeftClick(View view) {
        fragment.mBox24.setCheckedState(fragment.mInfo24.isEnable());
        fragment.mBox5.setCheckedState(fragment.mInfo5.isEnable());
    }

    @Override
    public void onRightClick(View view) {
        // Sent exactly as it was built; nothing is read back from the switches.
        fragment.setWifiInfo(info);
    }
}
