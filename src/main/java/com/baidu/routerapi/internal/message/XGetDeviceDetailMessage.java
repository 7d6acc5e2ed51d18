/*
 * Message for one external device's details, with a single DeviceInfo object at body.description.
 */
package com.baidu.routerapi.internal.message;

import com.baidu.routerapi.model.DeviceInfo;

/**
 * 获取外接设备的详细信息
 * 
 */
public class XGetDeviceDetailMessage extends XBaseMessage {

    public Body body;

    /**
     * 获取外接设备的详细信息 BODY实体
     * 
     */
    public static class Body extends XBaseBody {

        public DeviceInfo description;

    }

}
