/*
 * Message for bound UID info, with a BindedBaiduUidInfo at body.description beside the common
 * status fields.
 */
package com.baidu.routerapi.internal.message;

import com.baidu.routerapi.model.BindedBaiduUidInfo;

/**
 * 获取已绑定的UID信息
 * 
 * 
 */
public class XGetBindedBaiduUidMessage extends XBaseMessage {

    public Body body;

    /**
     * 获取已绑定的UID信息 BODY部分
     * 
     * 
     */
    public static class Body extends XBaseBody {

        public BindedBaiduUidInfo description;

    }

}
