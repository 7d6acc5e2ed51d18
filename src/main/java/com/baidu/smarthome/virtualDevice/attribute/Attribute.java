package com.baidu.smarthome.virtualDevice.attribute;

/**
 * Device attribute, including type, name and value.
 */

public final class Attribute {
    /**
     * Public mutable fields; a new instance has type 0 and null name and value.
     */
    public int type;
    public String name;
    public String value;
}
