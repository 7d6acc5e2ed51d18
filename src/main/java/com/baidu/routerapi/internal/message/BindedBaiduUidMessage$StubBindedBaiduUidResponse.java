package com.baidu.routerapi.internal.message;

public class BindedBaiduUidMessage$StubBindedBaiduUidResponse extends AbstractMessage {

    /**
     * Accepts a string description where the typed response needs an object.
     */
    public String description;
    public int responseCode;
    public String errorMessage;
    public int errorCode;
}
