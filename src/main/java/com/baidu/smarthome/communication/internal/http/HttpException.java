/*
 * Unchecked exception carrying a numeric error code alongside its message and cause. The code
 * stays -1 when the two-argument constructor is used.
 */
package com.baidu.smarthome.communication.internal.http;

public class HttpException extends RuntimeException {
    private static final long serialVersionUID = 1L;
    private int               errorCode        = -1;

    public HttpException(String message, int errorCode, Throwable cause) {
        this(message, cause);
        this.errorCode = errorCode;
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }

    public int getErrorCode() {
        return errorCode;
    }

}
