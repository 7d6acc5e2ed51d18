package com.priviren.xcloud.constant;

/**
 * 公共常量
 */
public class PublicConstant {
	/** 调试模式, XCloudAPI.configDebug 设置 */
	public static boolean DEBUGABLE = false;
}
