package com.baidu.routerapi;

/**
 * An error of a router call: the router's or cloud's error code and message, or the transport's
 * (-50 HTTP status, -51 I/O, -52 timeout).
 */
public class RouterError {

    public int errorCode;
    public String errorMsg;

    public RouterError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public String getMessage() {
        return errorMsg;
    }

    @Override
    public String toString() {
        return "RouterError{errorCode=" + errorCode + ", errorMsg=" + errorMsg + "}";
    }
}
