/*
 * Lists four device-adding states; UISmartDevice starts every device at ADD.
 */
package com.baidu.smarthome.ui.bean;

public enum DeviceStatus {
    ADD,
    ADDING,
    SUCCESS,
    READD
}
