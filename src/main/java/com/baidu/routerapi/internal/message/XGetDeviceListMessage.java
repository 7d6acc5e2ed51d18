/*
 * Message for the external device list, where body.description is an array of DeviceInfo entries.
 */
package com.baidu.routerapi.internal.message;

import com.baidu.routerapi.model.DeviceInfo;

/**
 * 获取外接设备列表
 * 
 */
public class XGetDeviceListMessage extends XBaseMessage {

    public Body body;

    /**
     * 获取外接设备列表BODY部分实体
     * 
     * 
     */
    public static class Body extends XBaseBody {

        public DeviceInfo[] description;

    }

}
