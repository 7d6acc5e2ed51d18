package com.baidu.router.io.model;

/**
 * One page of a category listing.
 */
public class GetCategoryFileListResponse {
    public int errno;
    public File[] info = new File[0];
}
