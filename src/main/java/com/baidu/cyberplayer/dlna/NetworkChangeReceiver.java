/*
 * Reacts to Wi-Fi and connectivity broadcasts by keeping the DLNA service in step with the current
 * network. When Wi-Fi is turned off it disables the service and clears the saved IP and SSID. When
 * a network event arrives with Wi-Fi on and a non-zero site-local IPv4 address whose IP or SSID
 * differs from the saved pair, it stores the new pair and restarts the service by disabling then
 * enabling it. The saved pair in PreferenceUtil is the state it shares with the factory and the
 * poll thread.
 */
package com.baidu.cyberplayer.dlna;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.baidu.cyberplayer.utils.PreferenceUtil;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * network change detector
 */
public class NetworkChangeReceiver extends BroadcastReceiver{
    private final String tag = NetworkChangeReceiver.class.getSimpleName();
    private IDLNAServiceProvider serviceProvider = null ;


    private WifiManager wifiManager;
    private WifiInfo connectionInfo;


    /**
     * Accepts only IPv4 site-local addresses, such as 192.168.x.x or 10.x.x.x; loopback and every
     * IPv6 address are rejected.
     */
    private boolean isLocalNetworkAddress(InetAddress  in){
        if(in.isLoopbackAddress())
            return false;
        if (in instanceof Inet6Address)
            return false;
        if(!in.isSiteLocalAddress())
            return false;
        return true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        wifiManager=(WifiManager)context.getSystemService("wifi");
        connectionInfo= wifiManager.getConnectionInfo();
        // Going through the factory also records the network the first time, if no earlier call
        // has done so.
        serviceProvider =DLNAProviderFactory.getProviderInstance(context);
        if(intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)){
            if(!wifiManager.isWifiEnabled()){
                serviceProvider.disableDLNA(null);
                // Clearing the saved pair means the next network event with Wi-Fi on will see a
                // change and enable the service again.
                PreferenceUtil.setIpAddress("");
                PreferenceUtil.setSsid("");
                Log.e(tag,"wifi is disabled and stop dlna service ");
            }
        }else if((intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) || (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION))){
            //network is connected or reconnect to another network
            if(wifiManager.isWifiEnabled()){
                connectionInfo = wifiManager.getConnectionInfo();
                if((connectionInfo != null) && (connectionInfo.getSSID() != null)) {
                    int local_IP =connectionInfo.getIpAddress();
                    String local_SSID = connectionInfo.getSSID();
                    if(local_IP != 0) {
                        String ip= String.format("%d.%d.%d.%d", new Object[] { Integer.valueOf(local_IP & 0xFF),
                                Integer.valueOf(0xFF & local_IP >> 8), Integer.valueOf(0xFF & local_IP >> 16),
                                Integer.valueOf(0xFF & local_IP >> 24)} );
                        String preIp = PreferenceUtil.getIpAddress();
                        String preSsid = PreferenceUtil.getSsid();
                        // Only a change in IP or SSID leads to a restart, so repeated broadcasts
                        // for the same network do nothing.
                        if(!preIp.equals(ip) || (!preSsid.equals(local_SSID))) {
                            try {
                                // getByName on a dotted literal parses it without a DNS lookup; a
                                // non-local address skips the restart and leaves the saved pair
                                // unchanged, so it is checked again on the next event.
                                if(isLocalNetworkAddress(InetAddress.getByName(ip))) {
                                    Log.e(tag,intent.toString());
                                    Log.e(tag,"network change to " + local_SSID + " with ip "+ ip);
                                    PreferenceUtil.setIpAddress(ip);
                                    PreferenceUtil.setSsid(local_SSID);
                                    // The saved pair is updated first, then disable followed by
                                    // enable gives a full restart of the service.
                                    serviceProvider.disableDLNA(null);
                                    serviceProvider.enableDLNA(null);
                                }
                            } catch (UnknownHostException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }
            }
        }
    }



}
