/*
 * Default real air-detector capabilities: four entries added in the constructor, each by raw id,
 * and a reference to the creating factory.
 */
package com.baidu.smarthome.virtualDevice.capability;

import com.baidu.smarthome.virtualDevice.capability.real.RealCapability;

import java.util.ArrayList;

class DefaultAirDetectorCapabilities extends ArrayList<RealCapability> {
    final AirDetectorCapabilityFactory factory;

    DefaultAirDetectorCapabilities(AirDetectorCapabilityFactory factory) {
        this.factory = factory;
        // Mask 0x03 enables get and set for each id.
        this.add(new RealCapability(0x01, 0x03));
        this.add(new RealCapability(0x04, 0x03));
        this.add(new RealCapability(0x06, 0x03));
        this.add(new RealCapability(0x07, 0x03));
    }
}
