/*
 * Table and column names for the account table; VirtualDeviceDBHelper creates it with only uid, a
 * text primary key.
 */
package com.baidu.smarthome.virtualDevice.manager;

/**
 * <p>Title: AccountTable</p>
 * 
 */
public interface AccountTable {
    
    public static final String TABLE_NAME = "account";
    
    public static final String _ID_COLUMN = "_id";
    
    public static final String UID_COLUMN = "uid";
}
