/*
 * Result of enabling cloud safety, whose body holds only the common status fields.
 */
package com.baidu.routerapi.internal.message;

/**
 * 路由器启用网盘安全
 * 
 */
public class XCloudEnableSafeMessage extends XBaseMessage {

    public XBaseBody body;

}
