/*
 * A predicate over Device: accept returns true to keep a device.
 */
package com.priviren.xcloud.interfaces;

import com.priviren.xcloud.domain.Device;

public interface DeviceFilter {
	boolean accept(Device device);
}
