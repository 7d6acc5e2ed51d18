/*
 * Result of deleting a download task, whose body holds only the common status fields.
 */
package com.baidu.routerapi.internal.message;

/**
 * 远程删除下载任务结果
 * 
 */
public class XDeleteDownloadMessage extends XBaseMessage {

    public XBaseBody body;

}
