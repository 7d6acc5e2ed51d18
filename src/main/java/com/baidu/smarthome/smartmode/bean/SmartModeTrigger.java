package com.baidu.smarthome.smartmode.bean;

/**
 * One trigger of a smart-mode rule: the rule fires when the device's capability meets the
 * condition ("-eq", "-gt", "-lt" against capabilityValue).
 */
public class SmartModeTrigger {
    public String deviceId;
    public Condition condition;

    public static class Condition {
        public int capabilityId;
        public String operator;
        public double capabilityValue;
    }
}
