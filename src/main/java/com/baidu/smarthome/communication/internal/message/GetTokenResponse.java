/*
 * Token reply: a token string with an int request id and error fields, without extending
 * BaseResponse.
 */
package com.baidu.smarthome.communication.internal.message;

public class GetTokenResponse {
    public String token;
    public int reqId;
    public int errorCode;
    public String errorMessage;
}
