/*
 * Integer codes naming air-cleaner capabilities. As interface fields they are implicitly public
 * static final, and most come in get/set pairs with consecutive values.
 */
package com.baidu.smarthome.virtualDevice.capability;

public interface AirCleanerCapabilityNameConst {


    /**
     * Codes 0x00 to 0x02 repeat in the other device code interfaces, so a Capability needs its
     * deviceType to tell them apart.
     */
    public final int GET_HEAR_BEAT = 0x00;
    public final int GET_SWITCH = 0x01; // bool
    public final int SET_SWITCH = 0x02; // bool

    public final int GET_MODE = 0x03; // enum
    public final int SET_MODE = 0x04; // enum

    public final int GET_CLEAN = 0x05;
    public final int SET_CLEAN = 0x06;

    public final int GET_WIND = 0x07; // enum
    public final int SET_WIND = 0x08; // enum

    public final int GET_CHILD_LOCK = 0x09; // bool
    public final int SET_CHILD_LOCK = 0x0a; // bool

    public final int GET_FORMAL_PERCENT = 0x0b; // 甲醛标准百分比
    public final int GET_BEN_PERCENT = 0x0c; //int 苯标准百分比
    public final int GET_VTOC_PERCENT = 0x0d; // 空气质量百分比
    public final int DEGERM_PERCENT = 0x0e; // 负离子杀菌百分比
    public final int PURIFY_PERCENT = 0x0f; // 净化百分比
}
