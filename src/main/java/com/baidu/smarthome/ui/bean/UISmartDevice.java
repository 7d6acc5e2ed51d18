/*
 * Mutable view model that pairs a SmartDevice with icon resource ids, a name and two states, which
 * default to ADD and JOIN.
 */
package com.baidu.smarthome.ui.bean;

import com.baidu.smarthome.communication.model.SmartDevice;

public class UISmartDevice {
    public SmartDevice mSmartDevice;
    public int successImg;
    public int failureImg;
    public String name;
    public DeviceStatus status = DeviceStatus.ADD;
    public LeaveStatus leaveStatus = LeaveStatus.JOIN;
}
