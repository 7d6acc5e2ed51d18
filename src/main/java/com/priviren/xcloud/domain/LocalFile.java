/*
 * Wraps a java.io.File together with a parent link, upload and show flags, user data, a Uri and
 * two separately held soft-referenced bitmaps. Static factories turn a File, an array or a list
 * into LocalFile objects with upload set to false and an optional parent. Each bitmap has its own
 * setter, getter and recycle method, and working on one never touches the other.
 */
package com.priviren.xcloud.domain;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * -本地文件对象
 */

public class LocalFile extends BaseFile implements Cloneable {

	private static final long serialVersionUID = 1L;

	private File file;

	private LocalFile parentLocalFile;

	/**
	 * Public field with no accessor, read and written directly; starts at 0.
	 */
	public int listviewFirstPosition = 0;

	//用户自定义数据
	private Object userData;
	private boolean isUpload = false;
	private boolean isShow = false;

	private SoftReference<Bitmap> bitmapSoftReference;

	private Uri uri;

	/**
	 * Separate from bitmapSoftReference: only setBitmap, getBitmap and recycleBitmap use this one.
	 */
	private SoftReference<Bitmap> bitmap;

	public LocalFile(File file) {
		super();
		this.file = file;
	}

	public LocalFile(String filePath) {
		super();
		this.file = new File(filePath);
	}

	public LocalFile() {
		super();
	}

	/**
	 * Returns null for a null file instead of wrapping it; the result has no parent.
	 */
	public static LocalFile getLocalFile(final File file) {
		if (file == null) {
			return null;
		}
		LocalFile localFile = new LocalFile();
		localFile.setFile(file);
		localFile.setUpload(false);
		return localFile;
	}

	public static List<LocalFile> getLocalFileList(
			final File[] fileArray) {
		return getLocalFileList(fileArray, null);
	}

	/**
	 * A null array gives null and an empty array gives an empty list.
	 */
	public static List<LocalFile> getLocalFileList(
			final File[] fileArray, LocalFile parentLocalFile) {
		if (fileArray == null) {
			return null;
		}
		List<File> list = Arrays.asList(fileArray);
		return getLocalFileList(list, parentLocalFile);
	}

	public static List<LocalFile> getLocalFileList(final List<File> list) {
		return getLocalFileList(list, null);
	}

	/**
	 * Each element is a shallow clone of one blank template, then gets its own file, upload set to
	 * false and the shared parent. The template itself is never changed, so each copy starts from
	 * default state. A null list gives null and an empty list gives an empty result.
	 */
	public static List<LocalFile> getLocalFileList(final List<File> list,
												   LocalFile parentLocalFile) {
		if (list == null) {
			return null;
		}
		List<LocalFile> localFileList = new ArrayList<LocalFile>();
		LocalFile localFile = new LocalFile();
		for (File file : list) {
			LocalFile lf = (LocalFile) localFile.clone();
			lf.setFile(file);
			lf.setUpload(false);
			lf.setParentLocalFile(parentLocalFile);
			localFileList.add(lf);
		}
		return localFileList;
	}

	/**
	 * Uses Object's field-by-field copy, so references such as the parent, user data and bitmaps
	 * are shared, not duplicated; if cloning is refused, the exception is printed and null is
	 * returned.
	 */
	@Override
	protected Object clone() {
		LocalFile o = null;
		try {
			o = (LocalFile) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return o;
	}

	public Bitmap getBitmap() {
		if (bitmap == null) {
			return null;
		}
		return bitmap.get();
	}

	public File getFile() {
		return file;
	}

	public LocalFile getParentLocalFile() {
		return parentLocalFile;
	}

	public Bitmap getRealBitmap() {
		if (bitmapSoftReference == null) {
			return null;
		}
		return bitmapSoftReference.get();
	}

	public Uri getUri() {
		return uri;
	}

	public Object getUserData() {
		return userData;
	}

	public boolean isShow() {
		return isShow;
	}

	public boolean isUpload() {
		return isUpload;
	}

	/**
	 * Recycles only a bitmap that is still reachable and not yet recycled, then clears the
	 * reference.
	 */
	public void recycleBitmap() {
		Bitmap live = bitmap != null ? bitmap.get() : null;
		if (live != null && !live.isRecycled()) {
			live.recycle();
		}
		bitmap = null;
	}

	public void recycleRealBitmap() {
		Bitmap live = bitmapSoftReference != null ? bitmapSoftReference.get() : null;
		if (live != null && !live.isRecycled()) {
			live.recycle();
		}
		bitmapSoftReference = null;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = new SoftReference<Bitmap>(bitmap);
	}

	public void setFile(File file) {
		this.file = file;
	}

	public void setParentLocalFile(LocalFile parentLocalFile) {
		this.parentLocalFile = parentLocalFile;
	}

	public void setRealBitmap(Bitmap bitmap) {
		this.bitmapSoftReference = new SoftReference<Bitmap>(bitmap);
	}

	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}

	public void setUpload(boolean isUpload) {
		this.isUpload = isUpload;
	}

	public void setUri(Uri uri) {
		this.uri = uri;
	}

	public void setUserData(Object userData) {
		this.userData = userData;
	}

	@Override
	public String toString() {
		return "LocalFile:" + file;
	}

}
