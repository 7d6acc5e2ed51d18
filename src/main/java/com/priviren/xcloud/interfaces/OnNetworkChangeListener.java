/*
 * Callback on a network change, given the broadcast's context and intent, the network type, and
 * the current and previous network info.
 */
package com.priviren.xcloud.interfaces;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import com.priviren.xcloud.type.NetworkType;

public interface OnNetworkChangeListener {
	void onChange(Context context, Intent intent, NetworkType networkType, NetworkInfo networkInfo, NetworkInfo preInfo);
}
