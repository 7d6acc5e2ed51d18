/*
 * Per-device object lookup by id: read, insert, remove, or fetch-or-create.
 */
package com.baidu.router.device;

public interface IDeviceManager<T> {

    T forceGetDevice(String deviceId);

    T getDevice(String deviceId);

    T putDevice(String deviceId, T device);

    T removeDevice(String deviceId);

}
