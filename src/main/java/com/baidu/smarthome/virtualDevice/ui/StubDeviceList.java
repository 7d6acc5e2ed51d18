/*
 * Builds a fixed list of three stub SmartDevice entries in its instance initializer, so each new
 * StubDeviceList already holds them in the order "01", "02", "03". Each device gets a Capability
 * array sized to exactly the slots filled after it. Capability ids come from the matching real
 * capability definition class, and every capability gets the same character value. Nested blocks
 * scope the local names so each entry can reuse them.
 */
package com.baidu.smarthome.virtualDevice.ui;

import com.baidu.smarthome.communication.model.Capability;
import com.baidu.smarthome.communication.model.SmartDevice;
import com.baidu.smarthome.virtualDevice.capability.real.RealAirCleanerCapabilityDef;
import com.baidu.smarthome.virtualDevice.capability.real.RealAirDetectorCapabilityDef;
import com.baidu.smarthome.virtualDevice.capability.real.RealOutLetCapabilityDef;

import java.util.ArrayList;

final class StubDeviceList extends ArrayList<SmartDevice> {
    {
        {
            SmartDevice stubSmartDevice = new SmartDevice();
            stubSmartDevice.deviceId = "01";
            stubSmartDevice.deviceType = 4;
            // Four slots, filled at indices 0 to 3 below; a larger size would leave null entries,
            // a smaller one would throw ArrayIndexOutOfBoundsException.
            stubSmartDevice.capabilitySet = new Capability[4];
            {
                // Air cleaner capabilities follow in this order: switch, temperature, mode,
                // humidity.
                Capability capability = new Capability();
                capability.capabilityId = RealAirCleanerCapabilityDef.SWITCH;
                capability.character = 3;
                stubSmartDevice.capabilitySet[0] = capability;
            }
            {
                Capability capability = new Capability();
                capability.capabilityId = RealAirCleanerCapabilityDef.TEMPERATURE;
                capability.character = 3;
                stubSmartDevice.capabilitySet[1] = capability;
            }
            {
                Capability capability = new Capability();
                capability.capabilityId = RealAirCleanerCapabilityDef.MODE;
                capability.character = 3;
                stubSmartDevice.capabilitySet[2] = capability;
            }
            {
                Capability capability = new Capability();
                capability.capabilityId = RealAirCleanerCapabilityDef.HUMIDITY;
                capability.character = 3;
                stubSmartDevice.capabilitySet[3] = capability;
            }
            add(stubSmartDevice);
        }
        {

            SmartDevice stubSmartDevice = new SmartDevice();
            stubSmartDevice.deviceId = "02";
            stubSmartDevice.deviceType = 2;
            // The outlet and the air detector each expose only a switch capability, so their
            // arrays hold one element.
            stubSmartDevice.capabilitySet = new Capability[1];
            {
                Capability capability = new Capability();
                capability.capabilityId = RealOutLetCapabilityDef.SWITCH;
                capability.character = 3;
                stubSmartDevice.capabilitySet[0] = capability;
            }

            add(stubSmartDevice);
        }
        
        {

            SmartDevice stubSmartDevice = new SmartDevice();
            stubSmartDevice.deviceId = "03";
            stubSmartDevice.deviceType = 3;
            stubSmartDevice.capabilitySet = new Capability[1];
            {
                Capability capability = new Capability();
                capability.capabilityId = RealAirDetectorCapabilityDef.SWITCH;
                capability.character = 3;
                stubSmartDevice.capabilitySet[0] = capability;
            }

            add(stubSmartDevice);
        }
    }
}
