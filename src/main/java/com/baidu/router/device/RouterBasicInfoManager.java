/*
 * Singleton DeviceManager over IRouterBasicInfo whose createDevice hook returns a new
 * RouterBasicInfo for the given device id; the private constructor leaves getInstance as the only
 * way to reach it.
 */
package com.baidu.router.device;

/**
 * Keeps one RouterBasicInfo per router device id.
 */
public class RouterBasicInfoManager extends DeviceManager<IRouterBasicInfo> {
    private static final RouterBasicInfoManager instance = new RouterBasicInfoManager();

    private RouterBasicInfoManager() {
    }

    public static RouterBasicInfoManager getInstance() {
        return instance;
    }

    @Override
    protected IRouterBasicInfo createDevice(String deviceId) {
        return new RouterBasicInfo(deviceId);
    }
}
