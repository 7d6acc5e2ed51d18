package com.baidu.smarthome.virtualDevice.manager;

import com.baidu.smarthome.communication.CommunicationError;
import com.baidu.smarthome.virtualDevice.AbstractVirtualDevice;

import java.util.List;

/** 获取虚拟设备对象实例回调 */
public interface VirtualDeviceManager$IOnGetVirtualDeviceList {
    /**
     * Runs on the main thread. On failure the error is set and the list is null. On success the
     * error code is 0.
     */
    void onGetVirtualDeviceList(CommunicationError error, List<AbstractVirtualDevice> deviceList);
}
