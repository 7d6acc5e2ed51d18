/*
 * Here description is itself the array of BindedRouterInfo, unlike XBindedRouterMessage, which
 * nests it under devices.
 */
package com.baidu.routerapi.internal.message;

import java.util.List;

/**
 * 获取路由器连接状态
 * 
 */
public class XBindedRouterListWithStateMessage extends XBaseMessage {

    public Body body;

    /**
     * 获取路由器连接状态
     * 
     */
    public static class Body extends XBaseBody {

        public List<BindedRouterInfo> description;

    }

}
