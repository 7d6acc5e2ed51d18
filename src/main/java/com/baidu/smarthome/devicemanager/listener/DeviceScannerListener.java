package com.baidu.smarthome.devicemanager.listener;

import com.baidu.smarthome.communication.model.SmartDevice;

import java.util.List;

/**
 * Hears what SmartDeviceManager finds: the devices on the network not yet added, and whether the
 * phone is on the router's Wi-Fi.
 */
public abstract class DeviceScannerListener {

    public void onUnBindedListChanged(List<SmartDevice> list) {
    }

    public void onNetworkChanged(boolean currentNetwork) {
    }
}
