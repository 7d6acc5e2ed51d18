/*
 * Float type descriptor tagged FLOAT, carrying a min/max FloatConstraint that Gson serializes
 * alongside the tag.
 */
package com.baidu.smarthome.common;

import com.google.gson.Gson;

public class FloatDataType extends DataType{
    public FloatConstraint mConstraint;

    public FloatDataType(FloatConstraint cons){
        super(FLOAT);
        mConstraint = cons;
    }

    @Override
    public String toJson() {
        return new Gson().toJson(this) ;
    }

    public static class FloatConstraint{
        public final float mMin;
        public final float mMax;

        /**
         * Parameters are assigned by name, so argument order is min then max even though mMax is
         * set first.
         */
        public FloatConstraint(float min, float max){
            mMax = max;
            mMin = min;
        }
    }
}
