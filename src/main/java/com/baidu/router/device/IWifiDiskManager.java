/*
 * Per-device cache of WifiDiskInfo keyed by device id: fetch-or-create, plain get, put, remove,
 * and a state change call.
 */
package com.baidu.router.device;

public interface IWifiDiskManager {
    public WifiDiskInfo forceGetDiskInfo(String deviceId);

    public WifiDiskInfo getDiskInfo(String deviceId);

    public WifiDiskInfo putDiskInfo(String deviceId, WifiDiskInfo diskInfo);

    public WifiDiskInfo removeDiskInfo(String deviceId);

    public void changeDiskInfoStat(String curDeviceId, int unInitial);
}
