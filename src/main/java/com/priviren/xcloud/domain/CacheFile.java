/*
 * Holds one cached file record: the source url, the local absolute path it was saved to and its
 * update time, plus constants naming the t_cache_file table and its columns. updateTime has a
 * getter but no setter, so only the three-argument constructor can give it a value.
 */
package com.priviren.xcloud.domain;

import java.util.Date;

/**
 * 
 * 缓存文件结构
 * 
 */

public class CacheFile extends Domain {

	private static final long serialVersionUID = 1L;

	/**
	 * t_cache_file表名
	 */
	public static final String TABLE_CACHE_FILE = "t_cache_file";
	// id
	public static final String ID = "id";
	// local_file_url
	public static final String CACHE_FILE_URL = "local_file_url";
	// 本地绝对路径
	public static final String CACHE_FILE_LOCAL_ABSPATH = "cache_file_local_AbsPath";
	// 创建时间
	public static final String CACHE_FILE_CREATE_TIME = "local_file_create_time";
	// 更新时间
	public static final String CACHE_FILE_UPDATE_TIME = "local_file_update_time";
	
	private String url;
	
	private String localAbsPath;

	private Date updateTime;
	
	/**
	 * Leaves localAbsPath null until setLocalAbsPath is called, and updateTime null for the
	 * object's whole life.
	 */
	public CacheFile(String url) {
		this.url = url;
	}
	
	/**
	 * Arguments are stored as given, so a null path or time stays null.
	 */
	public CacheFile(String url, String localAbsPath,Date updateTime) {
		this.url = url;
		this.localAbsPath = localAbsPath;
		this.updateTime = updateTime;
	}

	public String getLocalAbsPath() {
		return localAbsPath;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public String getUrl() {
		return url;
	}

	public void setLocalAbsPath(String localAbsPath) {
		this.localAbsPath = localAbsPath;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
