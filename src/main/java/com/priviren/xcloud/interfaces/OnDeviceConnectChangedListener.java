/*
 * Hears a Device connecting, with a reconnect flag, or disconnecting.
 */
package com.priviren.xcloud.interfaces;

import com.priviren.xcloud.domain.Device;

public interface OnDeviceConnectChangedListener {
	void onDeviceConnected(Device device, boolean isReconnect);
	void onDeviceDisconnect();
}
