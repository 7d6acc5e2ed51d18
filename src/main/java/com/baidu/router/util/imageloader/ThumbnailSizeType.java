package com.baidu.router.util.imageloader;

/**
 * Type of image to load
 */
public enum ThumbnailSizeType {
    /**
     * Each value maps to a pixel size and a server key in ThumbnailHelper.
     */
    LIST_THUMBNAIL_SIZE, GRID_THUMBNAIL_SIZE, FULL_SCREEN_THUMBNAIL_SIZE, SHARE_THUMBNAIL_SIZE, VIDEO_INFO_THUMBNAIL_SIZE;
}
