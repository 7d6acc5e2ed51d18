package com.baidu.cyberplayer.utils;

/** Stand-in for the DLNA SDK's store of the last network seen: its address and SSID. */
public class PreferenceUtil {
    private static String ipAddress = "";
    private static String ssid = "";

    public static String getIpAddress() {
        return ipAddress;
    }

    public static void setIpAddress(String ip) {
        ipAddress = ip;
    }

    public static String getSsid() {
        return ssid;
    }

    public static void setSsid(String value) {
        ssid = value;
    }
}
