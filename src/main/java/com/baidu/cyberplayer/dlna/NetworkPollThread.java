/*
 * Polls Wi-Fi every ten seconds while its NetworkDetector's running flag is true, repeating the
 * receiver's checks without waiting for broadcasts. Each round disables DLNA and clears the saved
 * IP and SSID if Wi-Fi is off; otherwise it restarts DLNA when a non-zero site-local IPv4 address
 * or its SSID differs from the saved pair. Results are kept in the owner's wifiManager and
 * connectionInfo fields.
 */
package com.baidu.cyberplayer.dlna;

import android.net.wifi.WifiManager;
import android.util.Log;

import com.baidu.cyberplayer.utils.PreferenceUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;

class NetworkPollThread extends Thread {
    final NetworkDetector owner;
    NetworkPollThread(NetworkDetector  net){
        super();
        this.owner = net;
        this.setName(NetworkPollThread.class.getSimpleName());
    }
    @Override
    public void run() {
        while(owner.running){
            try {
                // poll the wifi state every 10 seconds
                Thread.sleep(10000L);
                owner.wifiManager=(WifiManager)owner.getSystemService("wifi");
                // With Wi-Fi off this branch runs every round, so disableDLNA is called every ten
                // seconds until Wi-Fi returns.
                if(!owner.wifiManager.isWifiEnabled()){
                    owner.serviceProvider.disableDLNA(null);
                    PreferenceUtil.setIpAddress("");
                    PreferenceUtil.setSsid("");
                    Log.e(owner.tag,"wifi is disabled and stop dlna service ");
                    continue;
                }

                owner.connectionInfo= owner.wifiManager.getConnectionInfo();
                if((owner.connectionInfo != null) && (owner.connectionInfo.getSSID() != null)) {
                    int local_IP =owner.connectionInfo.getIpAddress();
                    String local_SSID = owner.connectionInfo.getSSID();
                    if(local_IP != 0) {
                        String ip= String.format("%d.%d.%d.%d", new Object[] { Integer.valueOf(local_IP & 0xFF),
                                Integer.valueOf(0xFF & local_IP >> 8), Integer.valueOf(0xFF & local_IP >> 16),
                                Integer.valueOf(0xFF & local_IP >> 24)} );
                        String preIp = PreferenceUtil.getIpAddress();
                        String preSsid = PreferenceUtil.getSsid();
                        // The same IP and SSID as saved means nothing changed, so the round ends
                        // here.
                        if(preIp.equals(ip) && preSsid.equals(local_SSID)) continue;
                        try {
                            InetAddress inet = InetAddress.getByName(ip);
                            if(owner.isLocalNetworkAddress(inet)){
                                PreferenceUtil.setIpAddress(ip);
                                PreferenceUtil.setSsid(local_SSID);
                                Log.e(owner.tag,"network change to " + local_SSID + " with ip "+ ip);
                                owner.serviceProvider.disableDLNA(null);
                                owner.serviceProvider.enableDLNA(null);
                            }
                        } catch (UnknownHostException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (InterruptedException e) {
                // An interrupt is only logged, and the loop goes on while running stays true.
                e.printStackTrace();
            }
        }
    }
}
