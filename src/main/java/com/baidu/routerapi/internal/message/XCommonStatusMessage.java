/*
 * Generic X message result that carries only the common status fields in its body.
 */
package com.baidu.routerapi.internal.message;

/**
 * 返回通用错误码
 * 
 */
public class XCommonStatusMessage extends XBaseMessage {

    public XBaseBody body;
}
