/*
 * Caches one object per device id in an LruCache of at most four entries, creating missing ones
 * through the subclass's createDevice. Only forceGetDevice creates; the other methods read or
 * change the cache directly.
 */
package com.baidu.router.device;

import android.support.v4.util.LruCache;

/**
 * 每一个设备对应其相关的客户端使用的缓存
 */
public abstract class DeviceManager<T> implements IDeviceManager<T> {

    protected LruCache<String, T> mLruDevices;

    /**
     * A fifth id evicts the least recently used: with A to D cached, forceGetDevice("E") drops A,
     * and a later call for A builds a new one.
     */
    protected final static int MAX_DEVICE_COUNT = 4;

    protected DeviceManager() {
        mLruDevices = new LruCache<String, T>(MAX_DEVICE_COUNT);
    }

    protected abstract T createDevice(String deviceId);

    @Override
    synchronized public T forceGetDevice(String deviceId) {
        T device = mLruDevices.get(deviceId);
        if (device == null) {
            device = createDevice(deviceId);
            mLruDevices.put(deviceId, device);
        }
        return device;
    }

    @Override
    public T getDevice(String deviceId) {
        return mLruDevices.get(deviceId);
    }

    @Override
    public T putDevice(String deviceId, T device) {
        return mLruDevices.put(deviceId, device);
    }

    @Override
    public T removeDevice(String deviceId) {
        return mLruDevices.remove(deviceId);
    }

}
