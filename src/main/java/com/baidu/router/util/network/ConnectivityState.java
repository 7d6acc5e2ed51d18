/*
 * Answers whether the phone is connected and whether that connection is WiFi, asking the system's
 * ConnectivityManager again on every call.
 */
package com.baidu.router.util.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.router.RouterApplication;

/**
 * The phone's connection as the system reports it now.
 */
public final class ConnectivityState {

    private ConnectivityState() {
    }

    private static NetworkInfo activeNetwork() {
        ConnectivityManager cm = (ConnectivityManager) RouterApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no manager or no active network the result is null, which both checks treat as not
        // connected.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isWifi() {
        NetworkInfo info = activeNetwork();
        // Needs a live connection, not just the WiFi type, so a WiFi network that is still
        // connecting does not count as WiFi.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
