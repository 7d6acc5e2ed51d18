/*
 * Record with an error code and message plus URL, version, timestamp, length, md5 and feature
 * fields.
 */
package com.baidu.routerapi.model;

/**
 * 最新硬件版本信息
 */
public class LatestedHWVersionInfo {
	public int error_code;
	public String url;
	public String version;
	public long timestamp;
	public long length;
	public String md5;
	public String feature;
	public String error_msg;
}
