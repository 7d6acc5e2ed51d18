/*
 * Shared reply fields: an integer request id, an error code and an error message, with no logic.
 */
package com.baidu.smarthome.communication.internal.message;

public class BaseResponse {
    public int reqId;
    public int errorCode;
    public String errorMessage;
}
