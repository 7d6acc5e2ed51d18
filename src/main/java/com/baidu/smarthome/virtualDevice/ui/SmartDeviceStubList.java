/*
 * Holds one shared, mutable list of the three stub devices from StubDeviceList.
 */
package com.baidu.smarthome.virtualDevice.ui;

import com.baidu.smarthome.communication.model.SmartDevice;

import java.util.List;

public class SmartDeviceStubList {
    public static final List<SmartDevice> SMART_DEVICE_STUB_LIST = new StubDeviceList();
}
