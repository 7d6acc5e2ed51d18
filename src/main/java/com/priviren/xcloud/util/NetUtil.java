/*
 * Checks network connectivity through ConnectivityManager and shows network-change tips as short
 * toasts through XToast.
 */
package com.priviren.xcloud.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.priviren.xcloud.widget.expand.XToast;

/**
 * 网络状态工具
 */
public class NetUtil {

	public static boolean isAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing manager and a missing active network both count as unavailable.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 网络变化时提示用户
	 */
	public static void netWorkChanged(String tip) {
		XToast.showToast(tip, Toast.LENGTH_SHORT);
	}
}
