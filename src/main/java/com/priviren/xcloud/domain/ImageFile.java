/*
 * Describes an image that is either local or remote, chosen by the constructor used. The
 * two-argument form sets the local path and marks it local; the three-argument form sets the
 * remote path and size and marks it remote. A decoded bitmap can be attached through a soft
 * reference, so the garbage collector may reclaim it under memory pressure.
 */
package com.priviren.xcloud.domain;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;

public class ImageFile extends BaseFile {

	private static final long serialVersionUID = 1L;
	
	// 是否是远程文件
	private boolean isRemote;
	
	// 以下参数只有当是本地文件时（isRemote为false）才有值
	private String localFileAbsolutePath;
	
	// 以下两个参数只有当是远程文件时（isRemote为true）才有值
	private String fileRemotePath;
	
	private long fileSize;
	
	private String fileName;

	/**
	 * Null until setRealBitmap is called, and null again after recycleRealBitmap.
	 */
	private SoftReference<Bitmap> bitmapSoftReference;

	public ImageFile(String fileName, String localFileAbsolutePath) {
		super();
		this.fileName=fileName;
		this.localFileAbsolutePath = localFileAbsolutePath;
		this.isRemote = false;
	}

	public ImageFile(String fileName, String fileRemotePath, long fileSize) {
		super();
		this.fileName=fileName;
		this.fileRemotePath = fileRemotePath;
		this.fileSize = fileSize;
		this.isRemote = true;
	}

    /**
	 * @return the fileName
	 */
	public String getFileName() {
		return fileName;
	}

    /**
	 * @return the fileRemotePath
	 */
	public String getFileRemotePath() {
		return fileRemotePath;
	}

    /**
	 * @return the fileSize
	 */
	public long getFileSize() {
		return fileSize;
	}

    /**
	 * @return the localFileAbsolutePath
	 */
	public String getLocalFileAbsolutePath() {
		return localFileAbsolutePath;
	}

	/**
	 * Returns null both when no bitmap was set and when the collector has cleared it, so callers
	 * must be ready to decode again.
	 */
	public Bitmap getRealBitmap() {
		if (bitmapSoftReference == null) {
			return null;
		}
		return bitmapSoftReference.get();
	}

	public boolean isRemote() {
		return isRemote;
	}

	/**
	 * Recycles the bitmap only if it is still reachable and not yet recycled, then drops the
	 * reference so later getRealBitmap calls return null.
	 */
	public void recycleRealBitmap() {
		Bitmap bitmap = bitmapSoftReference != null ? bitmapSoftReference.get() : null;
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		bitmapSoftReference = null;
	}

    /**
	 * @param fileName the fileName to set
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

    /**
	 * @param fileRemotePath the fileRemotePath to set
	 */
	public void setFileRemotePath(String fileRemotePath) {
		this.fileRemotePath = fileRemotePath;
	}

    /**
	 * @param fileSize the fileSize to set
	 */
	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

    /**
	 * @param localFileAbsolutePath the localFileAbsolutePath to set
	 */
	public void setLocalFileAbsolutePath(String localFileAbsolutePath) {
		this.localFileAbsolutePath = localFileAbsolutePath;
	}

	public void setRealBitmap(Bitmap bitmap) {
		bitmapSoftReference = new SoftReference<Bitmap>(bitmap);
	}

    /**
	 * @param isRemote the isRemote to set
	 */
	public void setRemote(boolean isRemote) {
		// Changes only the flag; the path fields set by the constructor stay as they are.
		this.isRemote = isRemote;
	}
	

	
	
}
