/*
 * Message for app upgrade info, with an AppUpgradeInfo at body.description next to the common
 * status fields.
 */
package com.baidu.routerapi.internal.message;

import com.baidu.routerapi.model.AppUpgradeInfo;

/**
 * 获取Remote最新服务端版本信息Message
 * 
 */
public class XAppUpgradeInfoMessage extends XBaseMessage {

    public Body body;

    /**
     * 获取Remote最新服务端版本信息Message的<b>body</b>部分
     * 
     */
    public static class Body extends XBaseBody {

        public AppUpgradeInfo description;

    }

}
