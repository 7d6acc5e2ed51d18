/*
 * A mutable pair of a capability id and its integer value.
 */
package com.baidu.smarthome.virtualDevice.capability.real;

public class IntRealCapabilityValue {
    public int capabilityId;
    public int capabilityValue;
}
