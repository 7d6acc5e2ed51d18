/*
 * Enum type descriptor tagged ENUM whose constraint holds the allowed integer values; Gson
 * serializes the tag and that list together.
 */
package com.baidu.smarthome.common;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class EnumDataType extends DataType {

    public final EnumConstraint mConstraint;

    public EnumDataType(EnumConstraint cons) {
        super(ENUM);
        mConstraint = cons;
    }

    public static class EnumConstraint {
        public final List<Integer> mConstraint;

        /**
         * Copies the list, so later changes to the caller's list do not alter the constraint.
         */
        public EnumConstraint(List<Integer> values) {
            mConstraint = new ArrayList<Integer>(values);
        }

        public EnumConstraint(int[] values) {
            mConstraint = new ArrayList<Integer>();
            for (int v : values) {
                mConstraint.add(v);
            }

        }

    }

    @Override
    public String toJson() {
        return new Gson().toJson(this);
    }

}
