/*
 * Classifies a file name as a document kind by its extension, checking the suffix lists in
 * FileConstant in a fixed order and using NONE when nothing matches. isMatchSuffix is an exact
 * string comparison, so case handling rests on the caller, which lower-cases the extension first.
 */
package com.priviren.xcloud.type;

import android.text.TextUtils;

import com.priviren.xcloud.constant.FileConstant;

/**
 * 文档类型
 * 
 */
public enum DocumentType {

	/**
	 * excel
	 */
	EXCEL,

	/**
	 * word
	 */
	WORD,

	/**
	 * pdf
	 */
	PDF,

	/**
	 * ppt
	 */
	PPT,

	/**
	 * txt
	 */
	TXT,

	/**
	 * default
	 */
	NONE;

	/**
	 * 获取文档类型
	 * 
	 * @param fileName
	 *            文件名称
	 * @return
	 */
	public static DocumentType getDocumentType(String fileName) {
		DocumentType type = NONE;

		if (TextUtils.isEmpty(fileName)) {
			return type;
		}

		// 是否是文件，没有后缀名，当成无法识别的文件
		int ext = fileName.lastIndexOf(".");
		if (ext == -1) {
			return type;
		}

		// Only the text after the last dot counts, lower-cased: "a.b.PDF" gives "pdf", and "name."
		// gives "", which isMatchSuffix rejects, leaving NONE.
		String filterName = fileName.substring(ext + 1).toLowerCase();
		// The first matching list wins, so an extension present in both the Excel and Word lists
		// is reported as EXCEL.
		if (isMatchSuffix(filterName, FileConstant.SUFFIXS_EXCEL)) {
			type = EXCEL;
		} else if (isMatchSuffix(filterName, FileConstant.SUFFIXS_WORD)) {
			type = WORD;
		} else if (isMatchSuffix(filterName, FileConstant.SUFFIXS_PDF)) {
			type = PDF;
		} else if (isMatchSuffix(filterName, FileConstant.SUFFIXS_PPT)) {
			type = PPT;
		} else if (isMatchSuffix(filterName, FileConstant.SUFFIXS_TXT)) {
			type = TXT;
		}

		return type;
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
}
