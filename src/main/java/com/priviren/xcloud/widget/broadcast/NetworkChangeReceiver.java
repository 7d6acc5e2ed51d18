/*
 * Turns connectivity broadcasts into transitions between mobile, Wi-Fi and no network. Static
 * flags survive across receiver instances, so a broadcast that repeats the current state does
 * nothing. Each transition sets Global's network type and calls Global.notifyNetworkChange on a
 * new thread, passing the intent and both NetworkInfo snapshots. A private helper instead asks
 * NetWorkUtil for the connected type and stores that in Global.
 */
package com.priviren.xcloud.widget.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiManager;

import com.priviren.xcloud.Global;
import com.priviren.xcloud.type.NetworkType;
import com.priviren.xcloud.util.NetWorkUtil;
import com.priviren.xcloud.util.XLog;

public class NetworkChangeReceiver extends BroadcastReceiver {

	/**
	 * Each transition branch sets exactly one of the three flags true and clears the other two;
	 * all start false.
	 */
	static boolean isWifiConnected = false;
	/**
	 * SSID recorded on the last Wi-Fi transition, compared later to detect a switch between access
	 * points.
	 */
	static String wifiNameConnected = "";

	static boolean isGPRSConnected = false;

	static boolean isNoConnecte = false;

	/**
	 * 判断网络类型并进行设置
	 */
	private void checkNetworkTypeAndSet(final Context context) {
		// 检测当前连接的网络类型(wifi和net)
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo infoMobile = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		NetworkInfo infoWifi = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		// UNKNOWN stands in when the info is null, so the equals checks below never see null.
		NetworkInfo.State stateMobile = State.UNKNOWN;

		if (infoMobile != null) {
			stateMobile = infoMobile.getState();
		}

		NetworkInfo.State stateWifi = State.UNKNOWN;
		if (infoWifi != null) {
			stateWifi = infoWifi.getState();
		}

		// Passes when either network is connected or disconnected, or when the Wi-Fi state is
		// unknown, including the null-info case above.
		if (stateMobile.equals(NetworkInfo.State.CONNECTED)
				|| stateMobile.equals(NetworkInfo.State.DISCONNECTED)
				|| stateWifi.equals(NetworkInfo.State.CONNECTED)
				|| stateWifi.equals(NetworkInfo.State.DISCONNECTED)
				|| stateWifi.equals(NetworkInfo.State.UNKNOWN)) {

			// The lookup runs off the receiver's thread, and its result is written to Global.
			new Thread() {
				public void run() {
					// 设置全局对象网络类型(wifi和net)
					Global.getInstance().setNetworkType(
							NetWorkUtil.getConnectedNetworkType(context));
				};
			}.start();
		}
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {

		XLog.d("xCloud", "MSG: NetworkChangeReceiver -- " + intent.getAction());

		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);

		// Wifi
		final NetworkInfo wifiNetworkInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		// Moblie
		final NetworkInfo mobNetworkInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		// Stays null when the system has no Wi-Fi info; the guard below then skips all processing.
		State wifiState = null;
		if (wifiNetworkInfo != null) {
			wifiState = wifiNetworkInfo.getState();
		}

		State mobileState = null;
		if (mobNetworkInfo != null) {
			mobileState = mobNetworkInfo.getState();
		}

		// Broadcasts where either network is missing, suspended or disconnecting are ignored,
		// leaving the flags untouched until a settled state arrives.
		if (wifiState != null
				&& mobileState != null
				&& !State.SUSPENDED.equals(wifiState)
				&& !State.DISCONNECTING.equals(wifiState)
				&& !State.SUSPENDED.equals(mobileState)
				&& !State.DISCONNECTING.equals(mobileState)) {

			NetworkType resultNetworkType = null;
			boolean isChange = false;
			// Branches are tried in order and the first match wins; this one needs mobile
			// connected, Wi-Fi not connected, and mobile not already recorded.
			if (wifiState != null
					&& mobileState != null
					&& NetworkInfo.State.CONNECTED != wifiState
					&& NetworkInfo.State.CONNECTED == mobileState
					&& !isGPRSConnected) {
				XLog.d("xCloud", "手机网络连接成功");
				isWifiConnected = false;
				isGPRSConnected = true;
				isNoConnecte = false;
				resultNetworkType = NetworkType.NETWORK_TYPE_NET;
				isChange = true;
			} else if (wifiState != null
					&& mobileState != null
					&& NetworkInfo.State.CONNECTED != wifiState
					&& NetworkInfo.State.CONNECTED != mobileState
					&& !isNoConnecte) {

				// Reached when neither network is connected and the no-network state is not
				// already recorded.
				XLog.d("xCloud", "无任何网络");
				isWifiConnected = false;
				isGPRSConnected = false;
				isNoConnecte = true;
				resultNetworkType = NetworkType.NETWORK_TYPE_NONE;
				isChange = true;
			} else if ((wifiState != null && NetworkInfo.State.CONNECTED == wifiState && !isWifiConnected)
					|| (isWifiConnected && wifiManager != null
							&& wifiManager.getConnectionInfo() != null
							&& wifiManager.getConnectionInfo().getSSID() != null && !wifiManager
								.getConnectionInfo().getSSID()
								.equals(wifiNameConnected))) {
				// Fires on the first Wi-Fi connection, or while already on Wi-Fi when the current
				// SSID differs from the stored one. For example, with Wi-Fi and mobile both
				// connected, the first two branches fail because Wi-Fi is connected, and this one
				// matches.
				XLog.d("xCloud", "无线网络连接成功");
				isWifiConnected = true;
				isGPRSConnected = false;
				isNoConnecte = false;
				// Remembering the SSID lets later broadcasts on the same access point skip this
				// branch.
				wifiNameConnected = wifiManager.getConnectionInfo().getSSID();
				resultNetworkType = NetworkType.NETWORK_TYPE_WIFI;
				isChange = true;
			}

			if (isChange) {

				XLog.d("xCloud", "网络状态发生变化");

				// The anonymous thread can only capture a final local, so the result is copied
				// here.
				final NetworkType finalResultNetworkType = resultNetworkType;
				new Thread() {
					public void run() {
						XLog.d("xxx", "设置网络:"
								+ finalResultNetworkType);
						// 设置全局对象网络类型(wifi和net)
						Global.getInstance().setNetworkType(
								finalResultNetworkType);
						// Receives the NetworkInfo objects captured when the broadcast arrived,
						// not a fresh query.
						Global.getInstance().notifyNetworkChange(context,
								intent, finalResultNetworkType, mobNetworkInfo,
								wifiNetworkInfo);
					}
				}.start();
			}

		}

	}

}
