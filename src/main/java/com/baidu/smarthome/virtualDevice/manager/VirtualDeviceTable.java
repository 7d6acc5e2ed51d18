/*
 * Names the virtual_device table and its columns for the queries and ContentValues built in
 * VirtualDeviceManager. Rows are looked up by uid plus device_id, and _id is read as the device's
 * row id.
 */
package com.baidu.smarthome.virtualDevice.manager;

public interface VirtualDeviceTable {
    //账号
    public final static String ACCOUNT_UID = "uid";
    
    //id
    public static final String _ID_COLUMN = "_id";
    
    //设备id
    public static final String DEVICE_ID_COLUMN = "device_id";
    
    //能力
    public static final String CAPABILITY_COLUMN = "capability";
    
    //设备名称
    public static final String DEVICE_NAME_COLUMN = "device_name";
    
    //设备类型
    public static final String DEVICE_TYPE_COLUMN = "device_type";
    
    //图标url
    public static final String ICON_URL_COLUMN = "icon_url";
    
    //图标缓存url
    public static final String ICON_CACHE_URL_COLUMN = "icon_cache_url";
    
    public static final String TABLE_NAME = "virtual_device";
}
