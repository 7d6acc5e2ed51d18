/*
 * Classifies a file name into a broad kind by extension, tried against the suffix lists in
 * FileConstant in the order image, audio, video, document, install package, zip, torrent, with
 * NONE as fallback. Each kind also carries an int code (0 to 6, NONE 9) that getFileTypeByValue
 * turns back into a constant.
 */
package com.priviren.xcloud.type;

import android.text.TextUtils;

import com.priviren.xcloud.constant.FileConstant;

/**
 * 文件类型
 * 
 */
public enum FileType {
	/** 图片 */
	IMAGE(0),
	/** 音频 */
	AUDIO(1),
	/** 视频 */
	VIDEO(2),
	/** 文档 */
	DOCUMENT(3),
	/** 安装包 */
	INSTALLPACKAGE(4),
	/** 压缩包 */
	ZIP(5),
	/** 种子文件 */
	TORRENT(6),
	/** 其他 */
	NONE(9);

	private int value;

	private FileType(int value) {
		this.value = value;
	}

	/**
	 * 获取文件类型
	 * 
	 * @param fileName
	 *            文件名称
	 * @return
	 */
	public static FileType getFileType(String fileName) {
		FileType type = NONE;

		if (TextUtils.isEmpty(fileName)) {
			return type;
		}

		// 是否是文件，没有后缀名，当成无法识别的文件
		int ext = fileName.lastIndexOf(".");
		if (ext == -1) {
			return type;
		}

		// Only the text after the last dot counts, lower-cased before the exact match: "clip.MP4"
		// is tested as "mp4"; a name with no dot, or ending in a dot, stays NONE.
		String filterName = fileName.substring(ext + 1).toLowerCase();
		if (isMatchSuffix(filterName, FileConstant.SUFFIXS_IMAGE)) {
			// 是否为图片
			type = IMAGE;
		} else if (isMatchSuffix(filterName, FileConstant.SUFFIXS_AUDIO)) {
			// 是否是音频
			type = AUDIO;
		} else if (isMatchSuffix(filterName, FileConstant.SUFFIXS_VIDEO)) {
			// 是否是视频
			type = VIDEO;
		} else if (isMatchSuffix(filterName, FileConstant.SUFFIXS_DOCUMENT)) {
			// 是否是文档
			type = DOCUMENT;
		} else if (isMatchSuffix(filterName, FileConstant.INSTALLPACKAGE_SUFFIXS)) {
			// 是否是安装包
			type = INSTALLPACKAGE;
		} else if (isMatchSuffix(filterName, FileConstant.SUFFIXS_ZIP)) {
			// 是否是压缩文件
			type = ZIP;
		} else if (isMatchSuffix(filterName, FileConstant.SUFFIXS_TORRENT)) {
			// 是否是种子文件
			type = TORRENT;
		}

		return type;
	}

	/**
	 * 根据value获取枚举对象
	 * 
	 * @param value
	 *            枚举的值
	 * @return
	 */
	public static FileType getFileTypeByValue(int value) {
		FileType[] fileTypes = FileType.values();
		
		for (FileType fileType : fileTypes) {
			if (fileType.getValue() == value) {
				return fileType;
			}
		}

		// Codes 7 and 8, or any other code without a constant, give null.
		return null;
	}

	/**
	 * 判断后缀名是否在后缀名的集合当中
	 * 
	 * @param fileName
	 *            文件名称
	 * @param suffixs
	 *            文件的后缀名集合
	 * @return 是否存在
	 */
	public static boolean isMatchSuffix(String fileName, String[] suffixs) {
		if (TextUtils.isEmpty(fileName) || (suffixs == null)) {
			return false;
		}

		int i = 0;
		int length = suffixs.length;
		String suffixString = null;

		for (; i < length; i++) {
			suffixString = suffixs[i];
			if (fileName.equals(suffixString)) {
				return true;
			}
		}

		return false;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Alters the code of a shared constant process-wide, which changes what getFileTypeByValue
	 * returns for it.
	 */
	public void setValue(int value) {
		this.value = value;
	}
}
