/*
 * Mutable holder for an int code, a String label and an int size, each with a getter and setter;
 * they start as 0, null and 0.
 */
package com.baidu.cyberplayer.utils;

public class ParamHolder {
    private int code = 0;
    private String label = null;
    private int size = 0;

    public ParamHolder() {
    }

    public int getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
