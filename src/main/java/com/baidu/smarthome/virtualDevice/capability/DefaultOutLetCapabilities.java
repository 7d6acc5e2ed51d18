/*
 * Default real outlet capability list with one SWITCH entry whose mask 0x03 enables both get and
 * set; it keeps the creating factory as a field.
 */
package com.baidu.smarthome.virtualDevice.capability;

import com.baidu.smarthome.virtualDevice.capability.real.RealCapability;
import com.baidu.smarthome.virtualDevice.capability.real.RealOutLetCapabilityDef;

import java.util.ArrayList;

class DefaultOutLetCapabilities extends ArrayList<RealCapability> {
    final OutLetCapabilityFactory factory;

    DefaultOutLetCapabilities(OutLetCapabilityFactory factory) {
        this.factory = factory;
        this.add(new RealCapability(RealOutLetCapabilityDef.SWITCH, 0x03));
    }
}
