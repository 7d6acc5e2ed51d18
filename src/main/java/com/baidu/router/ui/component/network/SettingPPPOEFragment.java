/*
 * PPPoE form variant used from the settings screen. It reuses the whole inherited entry flow and
 * swaps in only a settings-specific reply listener and a PPPoE-specific reconnect error toast.
 */
package com.baidu.router.ui.component.network;

import android.os.Bundle;

import com.baidu.router.R;
import com.baidu.router.service.AbstractRequestListener;
import com.baidu.router.util.ui.ToastUtil;

public class SettingPPPOEFragment extends PPPOEFragment {

    /**
     * Result code that SettingNetTypeChooseFragment checks, with request code 1, to mark PPPoE as
     * current.
     */
    public static final int FINISH_RESULT_CODE_SUCCESS = 999;

    /**
     * Static methods are not overridden, so the subclass needs its own factory to build an
     * instance with the same argument bundle.
     */
    public static SettingPPPOEFragment newInstance(int netType) {
        SettingPPPOEFragment fragment = new SettingPPPOEFragment();
        Bundle bundle = new Bundle(1);
        bundle.putInt(BUNDLE_NET_TYPE, netType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected AbstractRequestListener<Void> newSetPPPOEConnectListener() {
        // Listener handed this fragment, used by the inherited doSet.
        return new SettingPPPOEConnectListener(this);
    }

    @Override
    public void showWifiReconnectError() {
        ToastUtil.getInstance().showToast(R.string.reconnect_wifi_pppoe_error);
    }
}
