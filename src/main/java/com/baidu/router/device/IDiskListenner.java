/*
 * Receives a router's disk info, flagged when it came from cache.
 */
package com.baidu.router.device;

public interface IDiskListenner {
    void onDiskInfoArrive(IVirtualWifi router, WifiDiskInfo diskInfo, boolean isCached);
}
