package com.baidu.router.io.model;

/**
 * One page of a directory listing.
 */
public class GetDirectoryFileListResponse {
    public int errno;
    public File[] list = new File[0];
}
