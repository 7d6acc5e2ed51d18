package com.baidu.router.util.network;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.List;

/**
 * Keeps the phone on the router's wifi: finds the network in use, joins a network by name and
 * password, and, after the router restarts, rejoins the saved network and reports whether that
 * worked.
 */
public class WifiConnect {

    /** Told once whether the phone is back on the router's wifi. */
    public interface WifiReConnectListener {
        void onReconnect(boolean success);
    }

    private static final int CHECK_INTERVAL = 5000;

    private final WifiManager mWifiManager;
    private final String mBssid;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private WifiReConnectListener mListener;

    public WifiConnect(Context context, String bssid) {
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mBssid = bssid;
    }

    public void registerConnectListener(WifiReConnectListener listener) {
        mListener = listener;
    }

    public void unRegisterConnectListener() {
        mListener = null;
    }

    public void cancelAllCheck() {
        mHandler.removeCallbacksAndMessages(null);
    }

    /** The saved configuration of the network the phone is on, or null. */
    public WifiConfiguration getCurrentConfiguration() {
        if (mWifiManager == null) {
            return null;
        }
        WifiInfo info = mWifiManager.getConnectionInfo();
        List<WifiConfiguration> configs = mWifiManager.getConfiguredNetworks();
        if (info == null || configs == null) {
            return null;
        }
        for (WifiConfiguration config : configs) {
            if (config.networkId == info.getNetworkId()) {
                return config;
            }
        }
        return null;
    }

    /** Joins ssid with pwd, checking up to retryTimes times whether the phone got on it. */
    public void connectWifi(String ssid, String pwd, int retryTimes, boolean removeOld) {
        if (mWifiManager == null) {
            report(false);
            return;
        }
        String quoted = "\"" + ssid + "\"";
        if (removeOld) {
            List<WifiConfiguration> configs = mWifiManager.getConfiguredNetworks();
            if (configs != null) {
                for (WifiConfiguration config : configs) {
                    if (quoted.equals(config.SSID)) {
                        mWifiManager.removeNetwork(config.networkId);
                    }
                }
            }
        }
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = quoted;
        if (TextUtils.isEmpty(pwd)) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            config.preSharedKey = "\"" + pwd + "\"";
        }
        int id = mWifiManager.addNetwork(config);
        mWifiManager.enableNetwork(id, true);
        scheduleCheck(quoted, retryTimes, CHECK_INTERVAL);
    }

    /**
     * After a router restart: waits firstDelay ms, rejoins config, and checks again every
     * CHECK_INTERVAL ms until checkTime ms have passed.
     */
    public void reconnectWifi(final WifiConfiguration config, boolean isInLan, int firstDelay, int checkTime) {
        if (config == null || mWifiManager == null) {
            report(false);
            return;
        }
        final int retries = Math.max(1, checkTime / CHECK_INTERVAL);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mWifiManager.enableNetwork(config.networkId, true);
                scheduleCheck(config.SSID, retries, CHECK_INTERVAL);
            }
        }, firstDelay);
    }

    private void scheduleCheck(final String quotedSsid, final int retriesLeft, int delay) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isOn(quotedSsid)) {
                    report(true);
                } else if (retriesLeft > 1) {
                    scheduleCheck(quotedSsid, retriesLeft - 1, CHECK_INTERVAL);
                } else {
                    report(false);
                }
            }
        }, delay);
    }

    private boolean isOn(String quotedSsid) {
        WifiInfo info = mWifiManager.getConnectionInfo();
        if (info == null || !ConnectivityState.isWifi()) {
            return false;
        }
        String ssid = info.getSSID();
        return TextUtils.equals(ssid, quotedSsid)
                || (mBssid != null && mBssid.equalsIgnoreCase(info.getBSSID()));
    }

    private void report(boolean success) {
        WifiReConnectListener listener = mListener;
        if (listener != null) {
            listener.onReconnect(success);
        }
    }
}
