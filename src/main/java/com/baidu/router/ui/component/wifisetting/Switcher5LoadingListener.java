/*
 * Runs when the 5G hide-SSID switch starts loading. It builds a copy of the stored 5G setting with
 * only the hide flag flipped. Hiding a visible SSID first needs the confirm dialog, while showing
 * a hidden SSID is sent at once. If the 5G setting is not loaded yet, nothing happens.
 */
package com.baidu.router.ui.component.wifisetting;

import com.baidu.router.model.WifiSettingInfo;
import com.baidu.router.ui.component.switcher.RouterSwitcher;

class Switcher5LoadingListener implements RouterSwitcher.OnLoadingListener {
    final WifiSettingOnOffFragment fragment;

    Switcher5LoadingListener(WifiSettingOnOffFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoading(RouterSwitcher switcher) {
        if (null != fragment.mInfo5) {
            if (!(fragment.mInfo5.isSsidHideEnable())) {
                // SSID is visible now: ask the user to confirm hiding it
                fragment.mBox24.setEnabled(false);
                fragment.mBox5.setEnabled(false);
                fragment.mView24.setEnabled(false);
                fragment.mView5.setEnabled(false);
                // Example: the stored hide flag is false, so the copy carries true and confirming
                // hides the 5G SSID.
                fragment.showHideSSIDAlertDialog(
                        new WifiSettingInfo(fragment.mInfo5.getType(),
                                fragment.mInfo5.isEnable(),
                                fragment.mInfo5.getSsid(),
                                fragment.mInfo5.getPwd(),
                                !fragment.mInfo5.isSsidHideEnable()));
            } else {
                // just send request
                fragment.setHideSSIDInfo(new WifiSettingInfo(fragment.mInfo5.getType(),
                        fragment.mInfo5.isEnable(),
                        fragment.mInfo5.getSsid(),
                        fragment.mInfo5.getPwd(),
                        !fragment.mInfo5.isSsidHideEnable()));
            }
        }
    }
}
