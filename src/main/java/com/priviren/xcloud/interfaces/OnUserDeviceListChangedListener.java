/*
 * Callback receiving the user's full device list after it changes.
 */
package com.priviren.xcloud.interfaces;

import java.util.List;
import com.priviren.xcloud.domain.Device;

public interface OnUserDeviceListChangedListener {
	void OnUserDeviceListChanged(List<Device> deviceList);
}
