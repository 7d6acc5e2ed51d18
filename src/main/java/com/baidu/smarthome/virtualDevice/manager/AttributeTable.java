/*
 * Table and column names for the attribute table built by VirtualDeviceDBHelper, which holds one
 * row per named attribute of a virtual device.
 */
package com.baidu.smarthome.virtualDevice.manager;

/**
 * <p>Title: AttributeTable</p>
 * 
 */
public interface AttributeTable {
    
    public static final String TABLE_NAME = "attribute";
    
    public static final String _ID_COLUMN = "_id";
    
    /**
     * Holds the _id of the owning virtual_device row; deleting that row deletes these attributes
     * through a trigger.
     */
    public static final String VIRTUAL_DEVICE_ROW_ID_COLUMN = "virtual_device_row_id";
    
    public static final String DEVICE_ID_COLUMN = "device_id";
    
    public static final String NAME_COLUMN = "name";
    
    public static final String TYPE = "type";
    
    public static final String VALUE = "value";
    
    public static final String TIME_STAMP_COLUM = "time_stamp";
    
    public static final String INITIALIZED_COLUMN = "initialized";
}
