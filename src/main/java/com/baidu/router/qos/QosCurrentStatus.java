package com.baidu.router.qos;

/**
 * The router's last reported QoS status, shared by the QoS screens. QosModeActivity fills it from
 * each status reply and a mode switch; QosBandModify reads the limits and the mode from it.
 */
public class QosCurrentStatus {
    public static int mode;
    public static int measuring_status;
    public static int down_max;
    public static int down_min;
    public static int down_bandwith;
    public static int up_max;
    public static int up_min;
    public static int up_bandwith;

    public static int getmode() {
        return mode;
    }

    public static int getup_min() {
        return up_min;
    }

    public static int getup_max() {
        return up_max;
    }

    public static int getdown_min() {
        return down_min;
    }

    public static int getdown_max() {
        return down_max;
    }
}
