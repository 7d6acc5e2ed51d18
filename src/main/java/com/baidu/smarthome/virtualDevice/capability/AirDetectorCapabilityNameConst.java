/*
 * Integer codes for air-detector capabilities, implicitly public static final. Each quantity has a
 * get code, and the next value is its set code, running from 0x01 to 0x12.
 */
package com.baidu.smarthome.virtualDevice.capability;

public interface AirDetectorCapabilityNameConst {


    public final int GET_HEAR_BEAT = 0x00;
    public final int GET_SWITCH = 0x01; // bool
    public final int SET_SWITCH = 0x02; // bool

    public final int GET_EXAMINE = 0x03;
    public final int SET_EXAMINE = 0x04;

    public final int GET_SILENT = 0x05;
    public final int SET_SILENT = 0x06;

    /**
     * For sensor readings, the detector factory emits only the GET_ codes such as this one.
     */
    public final int GET_PM = 0x07; //int
    public final int SET_PM = 0x08;

    public final int GET_FORMALDEHYDE = 0x09; //float
    public final int SET_FORMALDEHYDE = 0x0a;

    public final int GET_VOC = 0x0b;
    public final int SET_VOC = 0x0c;

    public final int GET_TEMPERATURE = 0x0d; //float
    public final int SET_TEMPERATURE = 0x0e;

    public final int GET_CO2 = 0x0f;
    public final int SET_CO2 = 0x10;

    public final int GET_HUMIDITY = 0x11; //int
    public final int SET_HUMIDITY = 0x12;
}
