/*
 * Status fields shared by X message bodies, with responseCode held as a String.
 */
package com.baidu.routerapi.internal.message;

/**
 * X类型Message的公共BODY实体基类
 * 
 */
public class XBaseBody {

    public String responseCode;
    public int errorCode;
    public String errorMessage;

}
