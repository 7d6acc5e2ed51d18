package com.baidu.router.io.model;

/**
 * The download servers that serve a file, and the host name they answer to.
 */
public class LocateDownloadResponse {
    public String host;
    public String[] urls;
}
