/*
 * Message for hardware info, with a HardWareInfo object at body.description.
 */
package com.baidu.routerapi.internal.message;

import com.baidu.routerapi.model.HardWareInfo;

public class XHardwareInfoMessage extends XBaseMessage {

    public Body body;

    public static class Body extends XBaseBody {

        public HardWareInfo description;

    }

}
