/*
 * Message for cloud safety status, with a CloudSafeStatus at body.description beside the common
 * status fields.
 */
package com.baidu.routerapi.internal.message;

import com.baidu.routerapi.model.CloudSafeStatus;

/**
 * 获取网盘安全状况
 * 
 */
public class XCloudSafeMessage extends XBaseMessage {

    public Body body;

    /**
     * 获取网盘安全状况 Message BODY实体对象
     * 
     */
    public static class Body extends XBaseBody {

        public CloudSafeStatus description;

    }

}
