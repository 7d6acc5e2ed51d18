/*
 * Message for cloud block info, with a CloudSafeBlockInfo at body.description beside the common
 * status fields.
 */
package com.baidu.routerapi.internal.message;

import com.baidu.routerapi.model.CloudSafeBlockInfo;

/**
 * 获取网盘阻止信息
 * 
 */
public class XCloudBlockMessage extends XBaseMessage {

    public Body body;

    /**
     * 获取网盘阻止信息Message BODY实体对象
     * 
     */
    public static class Body extends XBaseBody {

        public CloudSafeBlockInfo description;

    }

}
