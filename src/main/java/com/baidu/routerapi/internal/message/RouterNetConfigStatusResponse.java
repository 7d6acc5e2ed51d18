/*
 * Holds the body of a network configuration status message, with description decoded into
 * InitializedStatus. Unlike the other typed responses here, its error text getter is named
 * getErrorMessage.
 */
package com.baidu.routerapi.internal.message;

import com.baidu.routerapi.model.InitializedStatus;

public class RouterNetConfigStatusResponse   extends AbstractMessage{

    private int responseCode;
    private InitializedStatus description;
    private int errorCode;
    private String errorMessage;

    public InitializedStatus getDescription() {
        return description;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

}
