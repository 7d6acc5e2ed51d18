/*
 * Plain holder for a response string with an error code and message.
 */
package com.baidu.routerapi.internal.message;

public class DispatcherResponse {

    public String responseStr;
    public int errorCode;
    public String errorMsg;
}
