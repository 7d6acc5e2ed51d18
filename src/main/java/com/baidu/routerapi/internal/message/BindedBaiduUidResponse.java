/*
 * Body of a bound user-id reply: a BindedBaiduUidInfo description plus response and error codes
 * and an error message, filled by Gson or by the fallback in BindedBaiduUidMessage.
 */
package com.baidu.routerapi.internal.message;

import com.baidu.routerapi.model.BindedBaiduUidInfo;

public class BindedBaiduUidResponse extends AbstractMessage{
    public BindedBaiduUidInfo description;
    public int responseCode;
    public String errorMessage;
    public int errorCode;

    public BindedBaiduUidInfo getDescription() {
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
