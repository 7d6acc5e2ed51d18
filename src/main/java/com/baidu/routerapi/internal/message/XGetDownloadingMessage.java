/*
 * Reads active download tasks from body.description.downloadingfiles. Its DownloadArray differs
 * from the one in XGetDownloadedMessage only in that key, so the two cannot be swapped.
 */
package com.baidu.routerapi.internal.message;

import com.baidu.routerapi.model.DownloadInfo;

/**
 * 远程获取下载中的任务列表
 * 
 */
public class XGetDownloadingMessage extends XBaseMessage {

    public Body body;

    /**
     * 远程获取下载中的任务列表BODY实体类
     * 
     */
    public static class Body extends XBaseBody {

        public DownloadArray description;

    }

    /**
     * 远程获取下载中的任务列表BODY-DOWNLOAD ARRAY部分实体类
     * 
     */
    public static class DownloadArray {

        public DownloadInfo[] downloadingfiles;

    }

}
