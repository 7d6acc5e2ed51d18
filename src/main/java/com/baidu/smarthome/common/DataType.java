/*
 * Base for type descriptors; subclasses fix mDataType to one of the constants below and render
 * themselves as JSON.
 */
package com.baidu.smarthome.common;

public abstract class DataType {
    public static final int INT = 1;
    public static final int ENUM = 2;
    public static final int FLOAT = 3;
    public static final int STRING = 4;
    public static final int BOOL = 5;
    /**
     * Final, so a descriptor's tag never changes after construction.
     */
    public final int mDataType;

    /**
     * Subclasses pass their tag constant from above.
     */
    public DataType(int mType) {
        mDataType = mType;
    }

    public abstract String toJson();
}
