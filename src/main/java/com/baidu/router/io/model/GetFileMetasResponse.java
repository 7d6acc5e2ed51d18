package com.baidu.router.io.model;

/**
 * Metas of the requested files, in request order.
 */
public class GetFileMetasResponse {
    public int errno;
    public VideoFileMetas[] info;
}
