/*
 * An Android service that refuses binding and, while alive, runs a NetworkPollThread to watch
 * Wi-Fi and restart DLNA when the network changes. The thread reads and writes this service's
 * fields directly; running is volatile so the thread sees the false set in onDestroy, and it stops
 * once its current sleep ends.
 */
package com.baidu.cyberplayer.dlna;

import android.app.Service;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;

import java.net.Inet6Address;
import java.net.InetAddress;

public class NetworkDetector extends Service {
    final String tag = NetworkDetector.class.getSimpleName();
    IDLNAServiceProvider serviceProvider;

    WifiManager wifiManager;
    WifiInfo connectionInfo;

    private final int pollIntervalMs = 10*1000;
    volatile boolean running;
    private Thread pollThread;


    final boolean isLocalNetworkAddress(InetAddress  in){
        if(in.isLoopbackAddress()) return false;
        if (in instanceof Inet6Address) return false;
        if(!in.isSiteLocalAddress())
            return false;
        return true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        serviceProvider=DLNAProviderFactory.getProviderInstance(this);
        running = true;
        pollThread = new NetworkPollThread( this);
        pollThread.start();
    }

    @Override
    public void onDestroy() {
        running = false;
        super.onDestroy();
    }

}
