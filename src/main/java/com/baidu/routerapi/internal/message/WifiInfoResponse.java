/*
 * Holds the body of a Wi-Fi information message. Its description is a JSON array decoded into
 * WifiInfo objects, and it is null when the key is absent.
 */
package com.baidu.routerapi.internal.message;

import com.baidu.routerapi.model.WifiInfo;

public class WifiInfoResponse extends AbstractMessage {

    private int responseCode;
    private WifiInfo[] description;
    private int errorCode;
    private String errorMessage;

    public WifiInfo[] getDescription() {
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
