/*
 * Holds either a result or a RouterError. The static error and success helpers set one and leave
 * the other null, and both fields stay public and mutable.
 */
package com.baidu.routerapi;

public class BaiduResponse<T> {
    public T              result;

    public RouterError    error;

    public BaiduResponse() {
    }

    public BaiduResponse(T result, RouterError error) {
        super();
        this.result = result;
        this.error = error;
    }

    public static <T> BaiduResponse<T> error(RouterError error) {
        return new BaiduResponse<T>(null, error);
    }

    public static <T> BaiduResponse<T> success(T result) {
        return new BaiduResponse<T>(result, null);
    }

}
