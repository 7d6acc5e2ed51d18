/*
 * Reconnect callback tied to one SSID; after an attempt it shows a short toast made of a fixed
 * prefix and that SSID.
 */
package com.baidu.router.ui.component.wifisetting;

import com.baidu.router.util.network.WifiConnect;
import com.baidu.router.util.ui.ToastUtil;

class WifiReconnectToast implements WifiConnect.WifiReConnectListener {
    /**
     * Used only to name the network in the toast; a null value prints as "null".
     */
    private String ssid;

    public WifiReconnectToast(String ssid) {
        this.ssid = ssid;
    }

    @Override
    public void onReconnect(boolean success) {
        // The connected toast appears only when the reconnect succeeded.
        if (success) {
            ToastUtil.getInstance().showToast("已连接 " + ssid);
        }
    }
}
