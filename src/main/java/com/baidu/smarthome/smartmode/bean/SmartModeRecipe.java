package com.baidu.smarthome.smartmode.bean;

/**
 * A stored smart-mode rule, as browsed and sent with method "update".
 */
public class SmartModeRecipe {
    public String ruleId;
    public SmartModeTrigger[] trigger;
    public SmartModeAction[] action;
    public SmartModeNotification notification;

    /**
     * The message shown when the rule fires; enable 1 turns it on.
     */
    public static class SmartModeNotification {
        public int enable;
        public String title;
        public String description;
    }
}
