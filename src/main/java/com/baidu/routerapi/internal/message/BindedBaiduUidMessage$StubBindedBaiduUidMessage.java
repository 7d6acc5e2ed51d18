package com.baidu.routerapi.internal.message;

/**
 * Mirror of BindedBaiduUidMessage whose body keeps description as a string.
 */
public class BindedBaiduUidMessage$StubBindedBaiduUidMessage extends AbstractMessage {

    int type;
    String deviceId;
    BindedBaiduUidMessage$StubBindedBaiduUidResponse body;

    public BindedBaiduUidMessage$StubBindedBaiduUidResponse getBody() {
        return body;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getType() {
        return type;
    }
}
