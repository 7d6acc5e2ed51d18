/*
 * An ArrayList of real air-cleaner capabilities, filled in its constructor, that holds a reference
 * to the factory that made it.
 */
package com.baidu.smarthome.virtualDevice.capability;

import com.baidu.smarthome.virtualDevice.capability.real.RealAirCleanerCapabilityDef;
import com.baidu.smarthome.virtualDevice.capability.real.RealCapability;

import java.util.ArrayList;

class DefaultAirCleanerCapabilities extends ArrayList<RealCapability> {
    final AirCleanerCapabilityFactory factory;

    DefaultAirCleanerCapabilities(AirCleanerCapabilityFactory factory) {
        this.factory = factory;
        // Mask 0x03 sets the get and set bits, so each entry asks for both.
        this.add(new RealCapability(RealAirCleanerCapabilityDef.SWITCH, 0x03));
        this.add(new RealCapability(RealAirCleanerCapabilityDef.TEMPERATURE, 0x03));
        this.add(new RealCapability(RealAirCleanerCapabilityDef.CHILDREN_LOCK, 0x03));
        this.add(new RealCapability(RealAirCleanerCapabilityDef.WIND, 0x03));
    }
}
