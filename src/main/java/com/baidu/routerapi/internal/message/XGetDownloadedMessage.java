/*
 * Reads finished download tasks from the path body.description.downloadedfiles. The key is all
 * lowercase and must match the field name exactly to be filled.
 */
package com.baidu.routerapi.internal.message;

import com.baidu.routerapi.model.DownloadInfo;

/**
 * 远程获取已完成下载任务列表
 * 
 */
public class XGetDownloadedMessage extends XBaseMessage {

    public Body body;

    /**
     * 远程获取已完成下载任务列表BODY实体类
     * 
     */
    public static class Body extends XBaseBody {

        public DownloadArray description;

    }

    /**
     * 远程获取已完成下载任务列表BODY-DOWNLOAD ARRAY部分实体类
     * 
     */
    public static class DownloadArray {

        public DownloadInfo[] downloadedfiles;

    }

}
