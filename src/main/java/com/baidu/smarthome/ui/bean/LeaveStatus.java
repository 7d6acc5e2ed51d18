/*
 * Marks a scanned device as present in the latest list (JOIN) or gone from it (LEAVE).
 */
package com.baidu.smarthome.ui.bean;

public enum LeaveStatus {
    JOIN,
    LEAVE
}
