/*
 * Hands out the service provider and the server, first recording the device's Wi-Fi IP address and
 * SSID in preferences. The recording runs at most once per process: the first call with a non-null
 * context sets appContext, and later calls skip it.
 */
package com.baidu.cyberplayer.dlna;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.baidu.cyberplayer.utils.PreferenceUtil;

public class DLNAProviderFactory {
	
	private static Context appContext = null;

	private static void recordNetworkInfo(Context context) {
		if(appContext == null &&  context != null) {
			appContext = context.getApplicationContext();
			WifiManager wifiManager = (WifiManager)appContext.getSystemService("wifi");
			if(wifiManager.isWifiEnabled()) {
				WifiInfo connectionInfo = wifiManager.getConnectionInfo();
				if((connectionInfo != null) && (connectionInfo.getSSID() != null)) {
					int local_IP = connectionInfo.getIpAddress();
					String local_SSID = connectionInfo.getSSID();
					// A zero address is skipped, so nothing is stored and any saved values stay as
					// they were.
					if(local_IP != 0) {
						// The int is read low byte first, so 0x0100A8C0 becomes 192.168.0.1.
						String ip= String.format("%d.%d.%d.%d", new Object[] { Integer.valueOf(local_IP & 0xFF),
								Integer.valueOf(0xFF & local_IP >> 8), Integer.valueOf(0xFF & local_IP >> 16),
								Integer.valueOf(0xFF & local_IP >> 24) });
						PreferenceUtil.setIpAddress(ip);
						PreferenceUtil.setSsid(local_SSID);
					}
				}
			}
		}
	}
	
	public static IDLNAServiceProvider getProviderInstance(Context context) {
		recordNetworkInfo(context);
		return ProviderHolder.getProvider(context);
	}
	
	public static DLNAServer getServerInstance(Context context) {
		recordNetworkInfo(context);
		return DLNAServerImpl.getInstance();
	}
}
