/*
 * Message for router status, with a RouterStatInfo object at body.description.
 */
package com.baidu.routerapi.internal.message;

import com.baidu.routerapi.model.RouterStatInfo;

public class XGetRouterStatusMessage extends XBaseMessage {

    public Body body;

    public static class Body extends XBaseBody {

        public RouterStatInfo description;

    }

}
