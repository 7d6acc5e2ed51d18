/*
 * Runs when the 2.4G on/off switch starts loading. It builds a copy of the stored 2.4G setting
 * with only the enabled flag flipped. Turning the network on is sent at once. Turning it off first
 * needs the confirm dialog, and is refused with a toast when that SSID is the network the phone is
 * on now. If the 2.4G setting is not loaded yet, nothing happens.
 */
package com.baidu.router.ui.component.wifisetting;

import android.widget.Toast;

import com.baidu.router.R;
import com.baidu.router.model.WifiSettingInfo;
import com.baidu.router.ui.component.switcher.RouterSwitcher;
import com.baidu.router.util.ui.ToastUtil;

class Switcher24ToggleLoadingListener implements RouterSwitcher.OnLoadingListener {
    final WifiSettingOnOffFragment fragment;

    Switcher24ToggleLoadingListener(WifiSettingOnOffFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoading(RouterSwitcher switcher) {
        if (null != fragment.mInfo24) {
            if (fragment.mInfo24.isEnable()) {
                // The check uses the SSID of the stored 2.4G setting.
                if (!fragment.isInCurrentNet(fragment.mInfo24.getSsid())) {
                    // ask the user to confirm turning the 2.4G network off
                    fragment.mHideSSIDSwitcher24.setEnabled(false);
                    fragment.mHideSSIDSwitcher5.setEnabled(false);
                    fragment.mView24.setEnabled(false);
                    fragment.mView5.setEnabled(false);
                    fragment.showAlertDialog(
                            new WifiSettingInfo(fragment.mInfo24.getType(),
                                    !fragment.mInfo24.isEnable(),
                                    fragment.mInfo24.getSsid(),
                                    fragment.mInfo24.getPwd(),
                                    fragment.mInfo24.isSsidHideEnable()));
                } else {
                    // user cannot disable current net
                    ToastUtil.getInstance().showToast(R.string.wifi_tree_node_toast_current_network_cannot_close, Toast.LENGTH_LONG);
                    // Ends the switch's loading state with false, because no request was sent.
                    fragment.mBox24.onLoadingComplete(false);
                }
            } else {
                // Example: the stored enabled flag is false, so the copy carries true and the
                // network is turned on without a dialog.
                fragment.setWifiInfo(new WifiSettingInfo(fragment.mInfo24.getType(),
                        !fragment.mInfo24.isEnable(),
                        fragment.mInfo24.getSsid(),
                        fragment.mInfo24.getPwd(),
                        fragment.mInfo24.isSsidHideEnable()));
            }
        }
    }
}
