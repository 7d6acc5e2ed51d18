/*
 * Holds the parsed attached-device list reply; StubRouter turns each element of body.description
 * into one ConnectDevice.
 */
package com.baidu.router.stub;

import java.util.List;

/**
 * Description : connected device list JSON returned by the router service
 */
public final class ConnectDeviceJson {
    public int error_code = 0;
    public String error_msg = "";
    public String deviceId;
    public Body body;

    public static final class Body {
        public int responseCode;
        /**
         * One entry per attached device. If this is null, or body itself is null, StubRouter
         * returns an empty list rather than failing.
         */
        public List<Description> description;
    }

    public static final class Description {
        public String nickName;
        public String deviceName;
        public String vendor;
        // The MAC address of this device
        public String mac;
        public String ip;
        public int type;
        public int accessInternet;
        public long upTime;
        public int signalIntensity;
        public long averageSpeed;
        public long currentSpeed;
        public long totalFlow;
        public int accessDisk;
        public int accessRouter;
        public int isCurrDevice;
    }
}
