/*
 * Boolean value that carries its own BoolDataType, created fresh for each instance.
 */
package com.baidu.smarthome.common;

public class BoolDataValue extends DataValue {

    public final BoolDataType mDataType = new BoolDataType();
    public final boolean mValue;

    public BoolDataValue(boolean value) {
        mValue = value;
    }
}
