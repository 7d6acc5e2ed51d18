/*
 * Holds the single VirtualDeviceManager, created when getInstance first touches this class.
 */
package com.baidu.smarthome.virtualDevice.manager;

class InstanceHolder {
    static final VirtualDeviceManager instance = new VirtualDeviceManager();
}
