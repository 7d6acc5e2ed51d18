/*
 * Records one synced file: its path, MD5, type, watched folder, device number and last sync time,
 * with string constants naming the table and its columns. The members are plain accessors with no
 * validation, so each field declared here stays null until it is set.
 */
package com.priviren.xcloud.domain;

import com.priviren.xcloud.type.FileType;

import java.util.Date;

/**
 * 文件同步记录
 */

public class FileSyncRecord extends Domain{

	/** -key1 t_file_sync_record */
	public static final String TABLE_NAME = "t_file_sync_record";
	/**
	 * Names the key column; the matching value is the inherited id that toString prints.
	 */
	public static final String ID = "id";
	/** -key2 文件路径 String */
	public static final String FILE_PATH = "file_path";

	/** -key2 文件md5 String */
	public static final String FILE_MD5 = "file_md5";

	/** -key2 文件类型 FileType */
	public static final String FILE_TYPE = "file_type";

	/** -key2 所属监听文件夹 String */
	public static final String WATCHED_FOLDER = "watched_folder";

	/** -key2 所属设备唯一号 String */
	public static final String DEVICE_UNIQUE_NUM = "device_unique_num";

	 /** -key2 同步时间 Date */
	public static final String SYNC_TIME = "sync_time";

	/** 文件路径*/
	private String filePath;

	/** 文件md5*/
	private String fileMD5;

	/** 文件类型*/
	private FileType fileType;

	/** 所属监听文件夹*/
	private String watchedFolder;

	/** 所属设备唯一号*/
	private String deviceUniqueNum;

	 /** 最近同步时间*/
	private Date syncTime;

	public String getDeviceUniqueNum() {
		return deviceUniqueNum;
	}

	public String getFileMD5() {
		return fileMD5;
	}

	public String getFilePath() {
		return filePath;
	}
	public FileType getFileType() {
		return fileType;
	}
	public Date getSyncTime() {
		return syncTime;
	}

	public String getWatchedFolder() {
		return watchedFolder;
	}
	public void setDeviceUniqueNum(String deviceUniqueNum) {
		this.deviceUniqueNum = deviceUniqueNum;
	}
	public void setFileMD5(String fileMD5) {
		this.fileMD5 = fileMD5;
	}
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	public void setFileType(FileType fileType) {
		this.fileType = fileType;
	}
	public void setSyncTime(Date syncTime) {
		this.syncTime = syncTime;
	}

	public void setWatchedFolder(String watchedFolder) {
		this.watchedFolder = watchedFolder;
	}

	/**
	 * Prints the inherited id along with each field declared here; a null quoted field shows as
	 * 'null' inside the quotes.
	 */
	@Override
	public String toString() {
		return "FileSyncRecord{" +
				"id='" + id + '\'' +
				", filePath='" + filePath + '\'' +
				", fileMD5='" + fileMD5 + '\'' +
				", fileType=" + fileType +
				", watchedFolder='" + watchedFolder + '\'' +
				", deviceUniqueNum='" + deviceUniqueNum + '\'' +
				", syncTime=" + syncTime +
				'}';
	}

}
