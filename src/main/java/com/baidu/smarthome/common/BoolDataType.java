/*
 * Type descriptor for boolean values, tagged BOOL; toJson serializes it with Gson.
 */
package com.baidu.smarthome.common;

import com.google.gson.Gson;

public class BoolDataType extends DataType {

    public BoolDataType() {
        super(BOOL);
    }

    @Override
    public String toJson() {
        return new Gson().toJson(this);
    }
}
