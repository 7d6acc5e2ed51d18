/*
 * Remote add-download result whose body holds only the common status fields.
 */
package com.baidu.routerapi.internal.message;

/**
 * 远程添加下载任务结果
 * 
 */
public class XAddDownloadMessage extends XBaseMessage {

    public XBaseBody body;

}
