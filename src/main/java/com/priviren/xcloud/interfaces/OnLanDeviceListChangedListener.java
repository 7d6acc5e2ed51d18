/*
 * Callback receiving the full list of devices found on the local network.
 */
package com.priviren.xcloud.interfaces;

import java.util.List;
import com.priviren.xcloud.domain.Device;

public interface OnLanDeviceListChangedListener {
	void onLanDeviceListChanged(List<Device> deviceList);
}
