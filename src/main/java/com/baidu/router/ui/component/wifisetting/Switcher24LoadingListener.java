/*
 * Runs when the 2.4G hide-SSID switch starts loading. It builds a copy of the stored 2.4G setting
 * with only the hide flag flipped. Hiding a visible SSID first needs the confirm dialog, while
 * showing a hidden SSID is sent at once. If the 2.4G setting is not loaded yet, nothing happens.
 */
package com.baidu.router.ui.component.wifisetting;

import com.baidu.router.model.WifiSettingInfo;
import com.baidu.router.ui.component.switcher.RouterSwitcher;

class Switcher24LoadingListener implements RouterSwitcher.OnLoadingListener {
    final WifiSettingOnOffFragment fragment;

    Switcher24LoadingListener(WifiSettingOnOffFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoading(RouterSwitcher switcher) {
        if (null != fragment.mInfo24) {
            if (!(fragment.mInfo24.isSsidHideEnable())) {
                // SSID is visible now: ask the user to confirm hiding it
                fragment.mBox24.setEnabled(false);
                fragment.mBox5.setEnabled(false);
                fragment.mView24.setEnabled(false);
                fragment.mView5.setEnabled(false);
                // Example: the stored hide flag is false, so the copy carries true and confirming
                // hides the SSID.
                fragment.showHideSSIDAlertDialog(new WifiSettingInfo(
                        fragment.mInfo24.getType(),
                        fragment.mInfo24.isEnable(),
                        fragment.mInfo24.getSsid(),
                        fragment.mInfo24.getPwd(),
                        !fragment.mInfo24.isSsidHideEnable()));
            } else {
                // just send request
                fragment.setHideSSIDInfo(new WifiSettingInfo(
                        fragment.mInfo24.getType(),
                        fragment.mInfo24.isEnable(),
                        fragment.mInfo24.getSsid(),
                        fragment.mInfo24.getPwd(),
                        !fragment.mInfo24.isSsidHideEnable()));
            }
        }
    }
}
