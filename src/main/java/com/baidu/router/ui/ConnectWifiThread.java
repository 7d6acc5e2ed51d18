package com.baidu.router.ui;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;

/**
 * Waits, while the screen is still connecting to the dongle, until the phone has joined the
 * dongle's wifi, then lets the screen go on (connectWifi). Gives up after 30 seconds.
 */
class ConnectWifiThread extends Thread {
    private final DongleToNetActivity activity;
    private final ScanResult scanResult;

    ConnectWifiThread(DongleToNetActivity activity, ScanResult scanResult) {
        this.activity = activity;
        this.scanResult = scanResult;
    }

    @Override
    public void run() {
        String quoted = "\"" + scanResult.SSID + "\"";
        for (int i = 0; i < 30 && activity.mConnectingToDongle; i++) {
            WifiInfo info = activity.wifiManager.getConnectionInfo();
            if (info != null && (scanResult.SSID.equals(info.getSSID()) || quoted.equals(info.getSSID()))) {
                activity.connectWifi();
                return;
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
