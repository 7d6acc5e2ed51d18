/*
 * Holds a response body with an untyped description, read through StringRouterMessage.
 */
package com.baidu.routerapi.internal.message;

public class StringResponse extends AbstractMessage {

    private static final long serialVersionUID = 1L;

    /**
     * response code
     */
    private int responseCode;
    /**
     * description
     */
    private Object description;
    /**
     * error code
     */
    private int errorCode;
    /**
     * error message
     */
    private String errorMessage;

    /**
     * Gson fills this with a String, Double, Boolean, List or Map, depending on the JSON value, so
     * callers must cast it.
     */
    public Object getDescription() {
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
