/*
 * Integer command codes, with INVALID as a -1 sentinel outside the positive codes.
 */
package com.baidu.smarthome.communication;

/**
 * All cmd
 *
 */
public class Cmd {
    
    public static final int INVALID = -1;
    public static final int IDENTIFY = 1;
    public static final int IDENTIFY_RETURN = 2;
    public static final int SCAN = 3;
    public static final int JOIN = 5;
    public static final int LEAVE = 12;
    
}
