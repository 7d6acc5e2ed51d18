/*
 * An immutable holder for one device's detail values. The eight strings are kept as given, plus a
 * flag for router access. Every field is final and set once in the constructor, and each getter
 * returns its field without change.
 */
package com.baidu.router.ui.component.connectdevice;

public class UIConnectDeviceDetail {

    private final String mac;

    private final String deviceName;

    private final String vendor;

    private final String wifiType;

    private final String upTime;

    private final String averageSpeed;

    private final String currentSpeed;

    private final String totalFlow;

    private final boolean accessRouter;

    /**
     * Eight String parameters come first, in this order: mac, deviceName, vendor, wifiType,
     * upTime, averageSpeed, currentSpeed, totalFlow. The compiler cannot catch two of them being
     * swapped.
     */
    public UIConnectDeviceDetail(String mac, String deviceName, String vendor,
            String wifiType, String upTime, String averageSpeed,
            String currentSpeed, String totalFlow, boolean accessRouter) {
        this.mac = mac;
        this.deviceName = deviceName;
        this.vendor = vendor;
        this.wifiType = wifiType;
        this.upTime = upTime;
        this.averageSpeed = averageSpeed;
        this.currentSpeed = currentSpeed;
        this.totalFlow = totalFlow;
        this.accessRouter = accessRouter;
    }

    public String getAverageSpeed() {
        return averageSpeed;
    }

    public String getCurrentSpeed() {
        return currentSpeed;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getMac() {
        return mac;
    }

    public String getTotalFlow() {
        return totalFlow;
    }

    public String getUpTime() {
        return upTime;
    }

    public String getVendor() {
        return vendor;
    }

    public String getWifiType() {
        return wifiType;
    }

    public boolean isAccessRouter() {
        return accessRouter;
    }

    @Override
    public String toString() {
        // Joins each label and value with no separator, and null fields print as "null". For
        // example, mac "aa" and deviceName "pc" begin the result as "mMac--->aamDeviceName--->pc".
        StringBuffer result = new StringBuffer();
        result.append("mMac--->").append(mac).append("mDeviceName--->")
                .append(deviceName).append("mVendor--->").append(vendor)
                .append("mWifiType--->").append(wifiType).append("mUpTime--->")
                .append(upTime).append("mAverageSpeed--->")
                .append(averageSpeed).append("mCurrentSpeed--->")
                .append(currentSpeed).append("mTotalFlow--->")
                .append(totalFlow).append("mAccessRouter--->")
                .append(accessRouter);
        return result.toString();
    }

}
