/*
 * Singleton map from device id to WifiDiskInfo, with every access synchronized on the instance
 * because HashMap is not thread-safe. forceGetDiskInfo creates, names and stores an entry on first
 * request, while getDiskInfo returns null for unknown ids. putDiskInfo and removeDiskInfo return
 * the entry they replaced or removed.
 */
package com.baidu.router.device;

import java.util.HashMap;

/**
 * Keeps one WifiDiskInfo per router device id.
 */
public class WifiDiskManager implements IWifiDiskManager {
    private static final WifiDiskManager instance = new WifiDiskManager();
    private final HashMap<String, WifiDiskInfo> disks = new HashMap<String, WifiDiskInfo>();

    public static WifiDiskManager getInstance() {
        return instance;
    }

    @Override
    public synchronized WifiDiskInfo forceGetDiskInfo(String deviceId) {
        WifiDiskInfo info = disks.get(deviceId);
        if (info == null) {
            info = new WifiDiskInfo();
            info.setDeviceId(deviceId);
            disks.put(deviceId, info);
        }
        return info;
    }

    @Override
    public synchronized WifiDiskInfo getDiskInfo(String deviceId) {
        return disks.get(deviceId);
    }

    @Override
    public synchronized WifiDiskInfo putDiskInfo(String deviceId, WifiDiskInfo diskInfo) {
        return disks.put(deviceId, diskInfo);
    }

    @Override
    public synchronized WifiDiskInfo removeDiskInfo(String deviceId) {
        return disks.remove(deviceId);
    }

    @Override
    public synchronized void changeDiskInfoStat(String curDeviceId, int unInitial) {
        // An unknown device id is ignored; no entry is created for it.
        WifiDiskInfo info = disks.get(curDeviceId);
        if (info != null) {
            info.setStat(unInitial);
        }
    }
}
