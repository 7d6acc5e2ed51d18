/*
 * Receives the device unique number when a device key changes.
 */
package com.priviren.xcloud.interfaces;

public interface OnDeviceKeyChangedListener {
	void deviceKeyChanged(String deviceUniqueNum);
}
