/*
 * Holds one router disk's last DiskInfo and a set of listeners. diskMayDirty asks the async router
 * API for disk info through a RouterApiCallback. On success the result is stored and the state
 * marked initialized; on success or failure, notifyDiskInfo then tells the listeners. Listeners
 * are kept in a CopyOnWriteArrayList, so registering or removing one during a notification does
 * not disturb the loop.
 */
package com.baidu.router.device;

import com.baidu.routerapi.AsyncBaiduRouter;
import com.baidu.routerapi.AsyncCallback;
import com.baidu.routerapi.RouterError;
import com.baidu.routerapi.model.DiskInfo;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The disk of one router: the last disk information read from it, and the listeners told when a
 * fresh read arrives. diskMayDirty reads it again.
 */
public class WifiDiskInfo implements IWifiDisk {
    /**
     * stat moves to STAT_INITIALED only after a successful read;
     * WifiDiskManager.changeDiskInfoStat can set it back.
     */
    public static final int STAT_UNINITIAL = 0;
    public static final int STAT_INITIALED = 1;

    private String deviceId;
    private volatile DiskInfo diskInfo;
    private volatile int stat = STAT_UNINITIAL;
    private final CopyOnWriteArrayList<IDiskListenner> listeners = new CopyOnWriteArrayList<IDiskListenner>();

    public DiskInfo getDiskInfo() {
        return diskInfo;
    }

    void setStat(int stat) {
        this.stat = stat;
    }

    @Override
    public void registListenner(IDiskListenner listener) {
        listeners.addIfAbsent(listener);
    }

    @Override
    public void unregistListenner(IDiskListenner listener) {
        listeners.remove(listener);
    }

    @Override
    public void diskMayDirty(AsyncBaiduRouter baiduRouterApi, String bduss, String sign) {
        diskMayDirty(baiduRouterApi, bduss, sign, null);
    }

    @Override
    public void diskMayDirty(AsyncBaiduRouter baiduRouterApi, String bduss, String sign,
            final IDiskListenner listener) {
        baiduRouterApi.getDiskInfo(deviceId, bduss, sign, new RouterApiCallback(
                new AsyncCallback<DiskInfo, RouterError>() {
                    @Override
                    public void onSuccess(DiskInfo result) {
                        diskInfo = result;
                        stat = STAT_INITIALED;
                        notifyDiskInfo(listener);
                    }

                    @Override
                    public void onFail(RouterError error) {
                        // A failed read leaves diskInfo and stat unchanged but still notifies, so
                        // listeners learn the request ended; getDiskInfo may still be null at that
                        // point.
                        notifyDiskInfo(listener);
                    }
                }));
    }

    private void notifyDiskInfo(IDiskListenner extra) {
        for (IDiskListenner l : listeners) {
            l.onDiskInfoArrive(null, this, false);
        }
        // The one-off listener is told only if it is not also registered, so it gets exactly one
        // call either way.
        if (extra != null && !listeners.contains(extra)) {
            extra.onDiskInfoArrive(null, this, false);
        }
    }

    @Override
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public String getDeviceId() {
        return deviceId;
    }
}
