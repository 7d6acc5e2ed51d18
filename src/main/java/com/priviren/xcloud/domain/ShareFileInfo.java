/*
 * Describes one shared file: its path and name, the accounts it is shared with, a description, a
 * timeout and a share code. setFilePath normalizes the path and derives fileName from it.
 * setShareCode stores codes in upper case.
 */
package com.priviren.xcloud.domain;

import android.text.TextUtils;

import com.priviren.xcloud.util.FileUtil;

import java.io.File;
import java.util.List;

/**
 * 共享文件
 */
public class ShareFileInfo extends Domain {

	private static final long serialVersionUID = 1L;
	/** 文件路径 */
	String filePath;
	/** 用户列表 */
	List<String> shareUserList;
	/** 分享文件的描述 */
	String fileDesc;
	/** 分享超时时间 */
	int timeOut;
	/** 共享码 */
	String shareCode;
	/** 文件名称 */
	String fileName;

	public String getFileDesc() {
		return fileDesc;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public String getShareCode() {
		return shareCode;
	}

	public List<String> getShareUserList() {
		return shareUserList;
	}

	public int getTimeOut() {
		return timeOut;
	}

	public void setFileDesc(String fileDesc) {
		this.fileDesc = fileDesc;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * A non-null path overwrites any name set earlier through setFileName. A null path is stored
	 * as null and keeps the old name.
	 */
	public void setFilePath(String filePath) {
		if (filePath != null) {
			filePath = FileUtil.formatFilePath(filePath, File.separator);
			this.fileName = FileUtil.getFileName(filePath);
		}
		this.filePath = filePath;
	}

	public void setShareCode(String shareCode) {
		// Null and empty codes are kept as given. Any other code is upper-cased, so "ab12" becomes
		// "AB12".
		this.shareCode = TextUtils.isEmpty(shareCode) ? shareCode : shareCode.toUpperCase();
	}

	public void setShareUserList(List<String> shareUserList) {
		this.shareUserList = shareUserList;
	}

	public void setTimeOut(int timeOut) {
		this.timeOut = timeOut;
	}
}
