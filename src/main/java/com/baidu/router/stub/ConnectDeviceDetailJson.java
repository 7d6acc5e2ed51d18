/*
 * Plain field holder for the device detail reply, filled from JSON by
 * StubRouter.getConnectDeviceDetail and then passed with the requested id into
 * ConnectDeviceDetail.
 */
package com.baidu.router.stub;

/**
 * Description : AttachDeviceDetailJson
 */

public class ConnectDeviceDetailJson {
    /**
     * Defaults to 0, which StubRouter reads as success, so a reply without this key is accepted.
     */
    public int error_code = 0;
    public String error_msg = "";
    public String deviceId;
    public Body body;

    public static class Body {
        public int responseCode;
        public Description description;
    }

    public static class Description {

        public String deviceName;
        public String vendor;
        public long upTime;
        public int wifiType;
        public int signalIntensity;
        public long averageSpeed;
        public long currentSpeed;
        public long totalFlow;
        public int accessDisk;
        public int accessRouter;
    }
}
