/*
 * Hears when connecting to a Device starts and when it ends.
 */
package com.priviren.xcloud.interfaces;

import com.priviren.xcloud.domain.Device;

public interface OnDeviceConnectingChangedListener {
	void onConnectStart(Device device);
	void onConnectEnd(Device device);
}
