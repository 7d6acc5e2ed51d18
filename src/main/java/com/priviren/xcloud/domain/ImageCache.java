/*
 * Holds a cached bitmap keyed by its path, with its file size and last-use time, and constants
 * naming the cache table and its columns. Path and bitmap are fixed at construction, since neither
 * has a setter.
 */
package com.priviren.xcloud.domain;

import android.graphics.Bitmap;

/**
 * -图片缓存
 */

public class ImageCache extends Domain{

	// database_table sql
	/** -key1 图片缓存表 */
	public static final String TABLE_IMAGE_CACHE = "t_image_cache";
	/** -key2 text  */
	public static final String IAMGE_CACHE_PATH = "image_cache_path";
	/** -key2 Bitmap Blob*/
	public static final String IMAGE_CACHE_BITMAP_DATA = "iamge_cache_bitmap_data";

	/**
	 * Column names for the size and, next, the last-use time, matching the fileSize and
	 * lastUseTime fields.
	 */
	public static final String IMAGE_CACHE_FILE_SIZE = "iamge_cache_file_size";

	public static final String IMAGE_CACHE_LAST_USE_TIME = "image_cache_last_use_time";


	private static final long serialVersionUID = 1L;
	private String path;
	private Bitmap bitmap;

	private long fileSize=0;

	private long lastUseTime=0;


	public ImageCache(String path, Bitmap bitmap,long fileSize) {
		super();
		this.path = path;
		this.bitmap = bitmap;
		this.fileSize=fileSize;
	}


	/**
	 * Leaves fileSize and lastUseTime at 0 until their setters are called.
	 */
	public ImageCache(String path, Bitmap bitmap) {
		super();
		this.path = path;
		this.bitmap = bitmap;
	}


	public Bitmap getBitmap() {
		return bitmap;
	}

	public long getFileSize() {
		return fileSize;
	}


	public long getLastUseTime() {
		return lastUseTime;
	}

	public String getPath() {
		return path;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public void setLastUseTime(long lastUseTime) {
		this.lastUseTime = lastUseTime;
	}

	@Override
	public String toString() {
		return "ImageCache [path=" + path + ", bitmap=" + bitmap
				+ ", fileSize=" + fileSize + ", lastUseTime=" + lastUseTime
				+ "]";
	}



}
