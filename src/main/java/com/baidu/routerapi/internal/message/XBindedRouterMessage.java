/*
 * Reads bound routers from the path body.description.devices, so the list sits one object deeper
 * than in XBindedRouterListWithStateMessage.
 */
package com.baidu.routerapi.internal.message;

import java.util.List;

/**
 * 获取已绑定的路由器信息
 * 
 */
public class XBindedRouterMessage extends XBaseMessage {

    public Body body;

    /**
     * 获取已绑定的路由器信息BODY实体
     * 
     */
    public static class Body extends XBaseBody {

        public Description description;

    }

    /**
     * 获取已绑定的路由器信息描述体实体
     * 
     */
    public static class Description {

        public List<BindedRouterInfo> devices;

    }

}
