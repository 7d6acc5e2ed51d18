/*
 * Public-field record for a dongle, tagged unconfigured (0) or configured (1) and carrying a TV
 * name plus either a scan result or an IP.
 */
package com.baidu.router.model;

import android.net.wifi.ScanResult;

public class DongleInfo {

    public final static int DONGLE_UNCONFIGED = 0;

    public final static int DONGLE_CONFIGED = 1;

    public int type;

    public String tvName;

    public String IP;

    public String SSID;

    public ScanResult scanResult;

    /**
     * Built from a Wi-Fi scan result; IP and SSID stay null.
     */
    public DongleInfo(int type, String tvName, ScanResult SR) {
        this.type = type;
        this.tvName = tvName;
        this.scanResult = SR;
    }

    /**
     * Built from a known IP; scanResult and SSID stay null.
     */
    public DongleInfo(int type, String tvName, String IP) {
        this.type = type;
        this.tvName = tvName;
        this.IP = IP;
    }
}
