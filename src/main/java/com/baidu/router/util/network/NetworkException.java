package com.baidu.router.util.network;

import android.content.Context;

import com.baidu.router.R;
import com.baidu.router.util.ui.ToastUtil;

/**
 * Checks the connection before a network action; without one it tells the user and refuses.
 */
public class NetworkException {

    private final Context mContext;

    public NetworkException(Context context) {
        mContext = context;
    }

    /** True when connected; otherwise shows the "network disconnected" toast and returns false. */
    public boolean checkNetworkException() {
        if (ConnectivityState.isConnected()) {
            return true;
        }
        ToastUtil.getInstance().showToast(R.string.network_disconnected_tip);
        return false;
    }

    /** True when connected, without telling the user otherwise. */
    public boolean checkNetworkExceptionNoTip() {
        return ConnectivityState.isConnected();
    }
}
