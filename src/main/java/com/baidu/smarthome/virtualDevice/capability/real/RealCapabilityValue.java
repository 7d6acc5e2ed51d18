/*
 * A mutable pair of a capability id and its value held as a String.
 */
package com.baidu.smarthome.virtualDevice.capability.real;

public class RealCapabilityValue {
    public int capabilityId;
    public String capabilityValue;
}
