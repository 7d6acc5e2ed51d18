/*
 * Integer enum value paired with the EnumDataType descriptor passed to the constructor.
 */
package com.baidu.smarthome.common;

public class EnumDataValue extends DataValue {

    public final EnumDataType enumDataType;
    public final int value;

    public EnumDataValue(EnumDataType type, int value){
        this.enumDataType = type;
        this.value = value;
    }
}
