/*
 * Message for one plugin's details, with a PluginDetailDescription at body.description beside the
 * common status fields.
 */
package com.baidu.routerapi.internal.message;

import com.baidu.routerapi.model.PluginDetailDescription;

/**
 * 获取插件详情
 * 
 */
public class XPluginDetailMessage extends XBaseMessage {

    public Body body;

    /**
     * 获取插件详情 BODY实体类
     * 
     */
    public static class Body extends XBaseBody {

        public PluginDetailDescription description;

    }

}
