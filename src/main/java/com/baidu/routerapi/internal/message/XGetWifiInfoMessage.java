/*
 * Message for Wi-Fi info, where body.description is an array of WifiInfo.
 */
package com.baidu.routerapi.internal.message;

import com.baidu.routerapi.model.WifiInfo;

public class XGetWifiInfoMessage extends XBaseMessage {

    public Body body;

    public static class Body extends XBaseBody {

        public WifiInfo[] description;

    }

}
