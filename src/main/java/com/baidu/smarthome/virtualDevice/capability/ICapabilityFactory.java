/*
 * A factory contract: create() returns the Capability list for one device.
 */
package com.baidu.smarthome.virtualDevice.capability;

import java.util.List;

public interface ICapabilityFactory {
    List<Capability> create();
}
