/*
 * Wraps either a result or a CommunicationError: success leaves error null and error leaves result
 * null, so a null error marks success.
 */
package com.baidu.smarthome.communication;

/**
 * a class to present result or error
 *
 */

public class ResultResponse<T> {
    public T result = null;

    public CommunicationError error = null;

    /**
     * Both fields stay null until assigned.
     */
    public ResultResponse() {

    }

    public ResultResponse(T result, CommunicationError error) {
        this.result = result;
        this.error = error;
    }

    public static <T> ResultResponse<T> error(CommunicationError error) {
        return new ResultResponse<T>(null, error);
    }

    public static <T> ResultResponse<T> success(T result) {
        return new ResultResponse<T>(result, null);
    }

}
