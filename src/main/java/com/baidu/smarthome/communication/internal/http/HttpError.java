/*
 * Plain holder for an error code and message, with public fields and no logic.
 */
package com.baidu.smarthome.communication.internal.http;

public class HttpError {
    public int              error_code;
    public String           error_msg;
}
