/*
 * Integer capability ids for an air detector, numbered from 1 to 5.
 */
package com.baidu.smarthome.virtualDevice.capability.real;

public interface RealAirDetectorCapabilityDef {
    int SWITCH = 1;
    int PM25 = 2;
    int FORMALDEHYDE = 3;
    int TEMPERATURE = 4;
    int HUMIDITY = 5;

}
