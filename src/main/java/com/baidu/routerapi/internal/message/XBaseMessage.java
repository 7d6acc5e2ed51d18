/*
 * Envelope fields shared by X messages, and each subclass adds a public body field.
 */
package com.baidu.routerapi.internal.message;

/**
 * X类型Message的公共实体基类
 * 
 */
public class XBaseMessage {

    public int type;
    public String deviceId;

}
