package com.baidu.routerapi.internal.message;

public class CloudSafeEnableMessage$Body {

    public int errorCode;
    /**
     * Untyped: Gson yields maps, lists, strings, booleans or Double numbers here.
     */
    public Object description;
    public int responseCode;
}
