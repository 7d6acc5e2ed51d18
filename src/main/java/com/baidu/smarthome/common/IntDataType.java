/*
 * Integer type descriptor tagged INT with an IntegerConstraint giving a min and max; toJson emits
 * the tag and both bounds.
 */
package com.baidu.smarthome.common;

import com.google.gson.Gson;

public class IntDataType extends DataType {

    public final IntegerConstraint mConstraint;

    public IntDataType(IntegerConstraint constraint) {
        super(INT);
        mConstraint = constraint;
    }

    @Override
    public String toJson() {
        return new Gson().toJson(this) ;
    }

    public static class IntegerConstraint {
        public final int mMin;
        public final int mMax;

        /**
         * Stores the bounds as given, with no ordering check between them.
         */
        public IntegerConstraint(int min, int max) {
            mMin = min;
            mMax = max;
        }
    }
}
