/*
 * Describes one create, update or delete change to a file on a remote device. It is filled once by
 * the constructor and then read through getters. The constructor derives the file name and parent
 * path from a normalized copy of the path. OperateType maps the numeric codes 1, 2 and 3 to these
 * three operations.
 */
package com.priviren.xcloud.domain;

import com.priviren.xcloud.type.RemoteFileType;
import com.priviren.xcloud.util.FileUtil;

import java.io.File;

/**
 * 目录改变实体
 */
public class RemoteFileChange extends Domain {

	/**
	 * 操作类型
	 */
	public enum OperateType {
		/**
		 * Numeric codes paired with each operation and looked up by getObject.
		 */
		TYPE_CREATE(1), TYPE_UPDATE(2), TYPE_DELETE(3);

		private int value;

		private OperateType(int value) {
			this.value = value;
		}

		/**
		 * Scans all constants in turn. An unknown code such as 0 or 4 returns null, so callers
		 * must check for null.
		 */
		public static OperateType getObject(int value) {
			for (OperateType type : OperateType.values()) {
				if (type.value == value) {
					return type;
				}
			}
			return null;
		}
	}

	private static final long serialVersionUID = 1L;
	private String usbKey;
	/** 文件绝对路径 */
	private String fileAbsPath;
	/** 文件名称 */
	private String fileName;
	/** 父路径 */
	private String fileParentPath;
	/** 文件大小 */
	private long fileSize;
	private RemoteFileType fileType;
	/** 修改时间 */
	private String modifyTime;
	/** 操作类型 */
	private OperateType operateType;

	public RemoteFileChange(String usbKey, String fileAbsPath, long fileSize, RemoteFileType fileType, String modifyTime,
			OperateType operateType) {
		super();
		this.usbKey = usbKey;
		// Stored before normalization, so getFileAbsPath returns the path as passed. Only the name
		// and parent path come from the normalized form.
		this.fileAbsPath = fileAbsPath;
		// With a null path, the name and parent path stay null.
		if (fileAbsPath != null) {
			// 文件绝对路径
			fileAbsPath = FileUtil.formatFilePath(fileAbsPath, File.separator);
			// 文件名称
			this.fileName = FileUtil.getFileName(fileAbsPath);
			// 父路径
			this.fileParentPath = FileUtil.getCatalogPath(fileAbsPath);
		}
		this.fileSize = fileSize;
		this.fileType = fileType;
		this.modifyTime = modifyTime;
		this.operateType = operateType;
	}

	public String getFileAbsPath() {
		return fileAbsPath;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFileParentPath() {
		return fileParentPath;
	}

	public long getFileSize() {
		return fileSize;
	}

	public RemoteFileType getFileType() {
		return fileType;
	}

	public String getModifyTime() {
		return modifyTime;
	}

	public OperateType getOperateType() {
		return operateType;
	}

	public String getUsbKey() {
		return usbKey;
	}

	@Override
	public String toString() {
		return "RemoteFileChange [fileAbsPath=" + fileAbsPath + ", fileName=" + fileName + ", fileSize=" + fileSize + ", fileType="
				+ fileType + ", modifyTime=" + modifyTime + ", operateType=" + operateType + "]";
	}
}
