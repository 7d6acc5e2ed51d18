/*
 * Holds the body of a router statistics message: a response code, a description decoded into
 * RouterStatInfo, and an error code and message read from the key errorMessage.
 */
package com.baidu.routerapi.internal.message;

import com.baidu.routerapi.model.RouterStatInfo;

public class RouterStatResponse  extends AbstractMessage{

    private int responseCode;
    private RouterStatInfo description;
    private int errorCode;
    private String errorMessage;

    public RouterStatInfo getDescription() {
        return description;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

}
