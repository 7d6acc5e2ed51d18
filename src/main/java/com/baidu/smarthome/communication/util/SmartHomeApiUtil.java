package com.baidu.smarthome.communication.util;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;

import com.baidu.router.RouterApplication;
import com.baidu.smarthome.util.SmartHomeUtil;

/**
 * Addresses and signs of the smart-home API: the cloud service of the chosen environment, and the
 * same service on the router of the current Wi-Fi network (its gateway).
 */
public class SmartHomeApiUtil {

    /**
     * Token used on the LAN until the service hands out one; 16 characters, as the AES IV.
     */
    private static final String DEFAULT_TOKEN = "0123456789abcdef";

    public static String getServerHost() {
        return Configuration.getServerUrl();
    }

    /**
     * The router's address: the gateway the Wi-Fi network handed out, as dotted text.
     */
    public static String getIP() {
        WifiManager wifiManager = (WifiManager) RouterApplication.getInstance()
                .getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        int gateway = dhcpInfo == null ? 0 : dhcpInfo.gateway;
        return (gateway & 0xff) + "." + ((gateway >> 8) & 0xff) + "." + ((gateway >> 16) & 0xff)
                + "." + ((gateway >> 24) & 0xff);
    }

    /**
     * The router serves the smart-home API under the same port and path as the service.
     */
    public static String getRouterHost(String ip) {
        Uri server = Uri.parse(getServerHost());
        String port = server.getPort() == -1 ? "" : ":" + server.getPort();
        String path = server.getPath() == null ? "/" : server.getPath();
        return "http://" + ip + port + path;
    }

    public static String getDefaultToken() {
        return DEFAULT_TOKEN;
    }

    /**
     * Sign of a router request: MD5 of centerId, token, centerCode and the API name.
     */
    public static String makeSign(String centerId, String token, String centerCode, String api) {
        return SmartHomeUtil.md5(centerId + token + centerCode + api);
    }
}
