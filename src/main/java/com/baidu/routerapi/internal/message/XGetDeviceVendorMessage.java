/*
 * Message for external device vendor info, where body.description is an array of DeviceVendorInfo
 * entries.
 */
package com.baidu.routerapi.internal.message;

import com.baidu.routerapi.model.DeviceVendorInfo;

/**
 * 获取外接设备的厂商信息
 * 
 */
public class XGetDeviceVendorMessage extends XBaseMessage {

    public Body body;

    /**
     * 获取外接设备的厂商信息 BODY实体
     * 
     */
    public static class Body extends XBaseBody {

        public DeviceVendorInfo[] description;

    }

}
