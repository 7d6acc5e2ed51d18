/*
 * Integer capability ids for an air cleaner, numbered consecutively from 1 to 12.
 */
package com.baidu.smarthome.virtualDevice.capability.real;

public interface RealAirCleanerCapabilityDef {
    // 开关
    int SWITCH = 1;
    int MODE = 2;
    int TVOC = 3;
    int TEMPERATURE = 4;
    int HUMIDITY = 5;
    int CHILDREN_LOCK = 6;
    int WIND = 7;
    int FORMAL_PERCENT = 8;
    int BEN_PERCENT = 9;
    int VTOC_PERCENT = 10;
    int DEGERM_PERCENT = 11;
    int PURIFY_PERCENT = 12;
}
