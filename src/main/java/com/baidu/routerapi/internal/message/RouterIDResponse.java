/*
 * Holds the body of a router ID message: a response code, a description decoded into RouterID, an
 * error code, and the errorMessage text returned by getErrorMsg.
 */
package com.baidu.routerapi.internal.message;

import com.baidu.routerapi.model.RouterID;

public class RouterIDResponse  extends AbstractMessage{

    private int responseCode;
    private RouterID description;
    private int errorCode;
    private String errorMessage;

    public RouterID getDescription() {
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
