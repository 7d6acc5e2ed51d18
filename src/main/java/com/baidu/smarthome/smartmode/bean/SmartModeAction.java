package com.baidu.smarthome.smartmode.bean;

import com.baidu.smarthome.virtualDevice.capability.real.IntRealCapabilityValue;

/**
 * One action of a smart-mode rule: the capability values set on a device when the rule fires.
 */
public class SmartModeAction {
    public String deviceId;
    public IntRealCapabilityValue[] capabilitySet;
}
