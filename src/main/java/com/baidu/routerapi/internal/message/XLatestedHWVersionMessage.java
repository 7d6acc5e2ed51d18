/*
 * Flat version record outside the XBaseMessage shape, with each field matching a same-named key
 * such as error_code.
 */
package com.baidu.routerapi.internal.message;

/**
 * 获取Remote最新硬件版本信息Message
 * 
 */
public class XLatestedHWVersionMessage {

    public String error_msg;
    public int error_code;
    public String version;
    public String url;
    public long length;
    public String md5;
    public String feature;
    public long timestamp;

}
