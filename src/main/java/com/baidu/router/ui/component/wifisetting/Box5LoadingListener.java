/*
 * Handles a tap on the 5GHz on/off switch by sending the opposite of the stored enable state for
 * that network. Turning it on is sent at once through setWifiInfo. Turning it off first asks for
 * confirmation, unless the phone is on this network, in which case the change is refused.
 */
package com.baidu.router.ui.component.wifisetting;

import android.widget.Toast;

import com.baidu.router.R;
import com.baidu.router.model.WifiSettingInfo;
import com.baidu.router.ui.component.switcher.RouterSwitcher;
import com.baidu.router.ui.component.switcher.RouterSwitcher.OnLoadingListener;
import com.baidu.router.util.ui.ToastUtil;

class Box5LoadingListener implements OnLoadingListener {

    final WifiSettingOnOffFragment fragment;

    Box5LoadingListener(WifiSettingOnOffFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoading(RouterSwitcher switcher) {
        // With no 5GHz info stored, nothing is sent and the switch is left as it is.
        if (fragment.mInfo5 != null) {
            if( fragment.mInfo5.isEnable() ) {
            	// isInCurrentNet is true only when the app is on the router's LAN and the phone's
            	// current network has this SSID. Switching that network off from here is refused.
            	if (!fragment.isInCurrentNet(fragment.mInfo5.getSsid())) {
            		// The other controls stay disabled while the dialog is open. A later updateUI
            		// call is what enables them again.
            		fragment.mHideSSIDSwitcher24.setEnabled(false);
            		fragment.mHideSSIDSwitcher5.setEnabled(false);
            		fragment.mView24.setEnabled(false);
                	fragment.mView5.setEnabled(false);
                    fragment.showAlertDialog(new WifiSettingInfo(fragment.mInfo5.getType(),
                            !fragment.mInfo5.isEnable(), fragment.mInfo5.getSsid(),
                            fragment.mInfo5.getPwd(), fragment.mInfo5.isSsidHideEnable()));
                } else {
                	ToastUtil.getInstance().showToast(R.string.in_current_nocross,
                	        Toast.LENGTH_LONG);
                    // Passing false here ends the switch's loading state without applying the
                    // change.
                    fragment.mBox5.onLoadingComplete(false);
                }
            } else {
                fragment.setWifiInfo(new WifiSettingInfo(fragment.mInfo5.getType(),
                        !fragment.mInfo5.isEnable(), fragment.mInfo5.getSsid(),
                        fragment.mInfo5.getPwd(), fragment.mInfo5.isSsidHideEnable()));
            }
        }
    }
}
