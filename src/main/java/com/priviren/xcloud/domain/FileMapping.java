/*
 * Pairs a file's MD5 with its local path and size, with constants naming the mapping table and its
 * columns. Both constructors format the path with the platform separator, while setPath stores it
 * as given.
 */
package com.priviren.xcloud.domain;

import com.priviren.xcloud.util.FileUtil;

import java.io.File;

/**
 * -文件映射MD5-路径
 */

public class FileMapping extends Domain{

	// database_table sql
	/** -key1 文件映射表 */
	public static final String TABLE_FILE_MAPPING = "t_file_mapping";
	/** -key2 MD5 text */
	public static final String FILE_MAPPING_MD5 = "file_mapping_md5";
	
	/** -key2 路径 text */
	public static final String FILE_MAPPING_PATH = "file_mapping_path";
	
	/** -key2 文件大小 long */
	public static final String FILE_MAPPING_FILE_SIZE = "file_mapping_file_size";
	
	private static final long serialVersionUID = 1L;

	/** MD5*/
	private String md5 = "";
	private String path = "";
	
	private long fileSize = 0;

	/**
	 * Reads the size from disk only when the file exists, using the path as passed rather than the
	 * formatted one; otherwise fileSize stays 0.
	 */
	public FileMapping(String md5, String path) {
		super();
		this.md5 = md5;
		this.path = FileUtil.formatFilePath(path, File.separator);
		File file=new File(path);
		if(file.exists()){
			this.fileSize =file.length();
		}
		
	}

	/**
	 * Takes the size from the caller without touching the file system.
	 */
	public FileMapping(String md5, String path,long fileSize) {
		super();
		this.md5 = md5;
		this.path = FileUtil.formatFilePath(path, File.separator);
		this.fileSize=fileSize;
	}
	
	
	
	public long getFileSize() {
		return fileSize;
	}

	public String getMd5() {
		return md5;
	}

	public String getPath() {
		return path;
	}
	
	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * fileSize is left out of the output.
	 */
	@Override
	public String toString() {
		return "FileMapping [md5=" + md5 + ", path=" + path + ", createTime="
				+ createTime + ", lastUpdateTime=" + lastUpdateTime + "]";
	}


}
