package com.baidu.router.util;

/**
 * HTTP status codes that router calls report as error codes.
 */
public final class RouterConstants {
    public static final int HTTP_STATUS_UNAUTHORIZED = 401;
    public static final int HTTP_NOT_FOUND = 404;

    private RouterConstants() {
    }
}
