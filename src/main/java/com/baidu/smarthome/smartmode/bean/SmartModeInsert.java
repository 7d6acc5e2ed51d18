package com.baidu.smarthome.smartmode.bean;

import com.baidu.smarthome.smartmode.bean.SmartModeRecipe.SmartModeNotification;

/**
 * A new smart-mode rule as sent with method "insert"; the server gives it its ruleId.
 */
public class SmartModeInsert {
    public SmartModeTrigger[] trigger;
    public SmartModeAction[] action;
    public SmartModeNotification notification;
}
