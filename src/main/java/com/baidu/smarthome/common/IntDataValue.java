/*
 * Integer value paired with the IntDataType describing its allowed range.
 */
package com.baidu.smarthome.common;

public class IntDataValue extends DataValue {

    public final IntDataType mDataType;
    public final int mValue;

    public IntDataValue(IntDataType type, int value) {
        mDataType = type;
        mValue = value;
    }

}
