/*
 * Callback handing over the network type after it changes.
 */
package com.priviren.xcloud.interfaces;

import com.priviren.xcloud.type.NetworkType;

public interface OnNetworkTypeChangeListener {
	void onNetworkTypeChange(NetworkType networkType);
}
