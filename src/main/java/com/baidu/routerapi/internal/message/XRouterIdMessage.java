package com.baidu.routerapi.internal.message;

/**
 * The router's answer to getDeviceId: its id, and in the body its name and model.
 */
public class XRouterIdMessage extends XBaseMessage {

    public Body body;

    public static class Body extends XBaseBody {
        public Description description;
    }

    public static class Description {
        public String deviceName;
        public String modelName;
    }
}
