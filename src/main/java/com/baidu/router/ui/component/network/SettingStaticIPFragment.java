/*
 * Static IP form variant used from the settings screen. It keeps the inherited StaticIPFragment
 * flow and replaces only the reply listener and the reconnect error toast.
 */
package com.baidu.router.ui.component.network;

import android.os.Bundle;

import com.baidu.router.R;
import com.baidu.router.service.AbstractRequestListener;
import com.baidu.router.util.ui.ToastUtil;

public class SettingStaticIPFragment extends StaticIPFragment {

    /**
     * Result code that SettingNetTypeChooseFragment checks, with request code 2, to mark static IP
     * as current.
     */
    public static final int FINISH_RESULT_CODE_SUCCESS = 999;

    public static SettingStaticIPFragment newInstance(int netType) {
        SettingStaticIPFragment fragment = new SettingStaticIPFragment();
        Bundle bundle = new Bundle(1);
        // Written under the literal "BUNDLE_NET_TYPE", the same string as
        // PPPOEFragment.BUNDLE_NET_TYPE.
        bundle.putInt("BUNDLE_NET_TYPE", netType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected AbstractRequestListener<Void> newSetPStaticIPConnectListener() {
        return new SettingStaticIPConnectListener(this);
    }

    @Override
    public void showWifiReconnectError() {
        ToastUtil.getInstance().showToast(R.string.reconnect_wifi_static_ip_error);
    }
}
