/*
 * Holds an error code, a message and a response code, plus a nested Description payload.
 */
package com.baidu.router.filemanager.model;

public class ResponseBody {
    public int errorCode;
    public String errorMessage;
    public int responseCode;
    public Description description;
}
