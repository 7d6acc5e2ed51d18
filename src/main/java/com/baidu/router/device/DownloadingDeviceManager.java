/*
 * Process-wide DeviceManager that builds an empty DownloadFilesImp for each new device id.
 * getInstance uses double-checked locking on a volatile field, so concurrent first calls still
 * create one instance.
 */
package com.baidu.router.device;

public class DownloadingDeviceManager extends DeviceManager<DownloadFilesImp> {

    private DownloadingDeviceManager() {

    }

    private static volatile DownloadingDeviceManager instance = null;

    public static DownloadingDeviceManager getInstance() {
        if (instance == null) {
            synchronized (DownloadingDeviceManager.class) {
                if (instance == null) {
                    instance = new DownloadingDeviceManager();
                }
            }
        }
        return instance;
    }

    @Override
    protected DownloadFilesImp createDevice(String deviceId) {
        return new DownloadFilesImp(deviceId);
    }

}
