/*
 * Capability ids for an outlet; only SWITCH, with id 1, is defined.
 */
package com.baidu.smarthome.virtualDevice.capability.real;

/**
 * 插座的capabilityId
 * 
 */
public interface RealOutLetCapabilityDef {
    int SWITCH = 1;

}
