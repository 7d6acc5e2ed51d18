/*
 * Result of deleting a downloaded file, whose body holds only the common status fields.
 */
package com.baidu.routerapi.internal.message;

/**
 * 远程删除已下载地文件的结果
 * 
 */
public class XDeleteDownloadFileMessage extends XBaseMessage {

    public XBaseBody body;

}
