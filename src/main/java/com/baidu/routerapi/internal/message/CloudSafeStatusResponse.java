/*
 * Status body with a CloudSafeStatus description, response and error codes and an error message.
 * Gson matches field names to JSON keys, and getErrorMsg returns errorMessage.
 */
package com.baidu.routerapi.internal.message;

import com.baidu.routerapi.model.CloudSafeStatus;

public class CloudSafeStatusResponse extends AbstractMessage {

    public CloudSafeStatus description;
    public int responseCode;
    public String errorMessage;
    public int errorCode;

    public CloudSafeStatus getDescription() {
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
