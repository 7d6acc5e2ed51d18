/*
 * Bind result message whose body holds only the common status fields.
 */
package com.baidu.routerapi.internal.message;

/**
 * 远程解绑结果
 * 
 */
public class XBindMessage extends XBaseMessage {

    public XBaseBody body;

}
