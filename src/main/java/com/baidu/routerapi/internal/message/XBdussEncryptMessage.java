/*
 * Message with uid and bduss strings at body.description. Its nested classes are static, so they
 * can be created without an outer instance.
 */
package com.baidu.routerapi.internal.message;

public class XBdussEncryptMessage extends XBaseMessage {

    public Body body;

    public static class Body extends XBaseBody {

        public Description description;

    }

    public static class Description {

        // uid
        public String uid;
        // bduss
        public String bduss;

    }

}
