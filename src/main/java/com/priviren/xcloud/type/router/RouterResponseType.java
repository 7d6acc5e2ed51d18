/*
 * Maps integer codes returned by router requests to enum constants. Success is 1000, plain failure
 * is 0, and the specific failures are negative. getTypeByValue scans every constant in declaration
 * order and never returns null.
 */
package com.priviren.xcloud.type.router;

/**
 * @description 路由返回值类型
 */
public enum RouterResponseType {
	UNKONW(-1),
	/**
	 * 请求成功
	 */
	SUCCESS(1000),
	/**
	 * 请求失败
	 */
	FAILED(0),
	/**
	 * 请求出异常
	 */
	EXCEPTION(-2),
	/**
	 * 无法连接到路由器
	 */
	FAILED_CANT_CONNECT(-3),
	/**
	 * 路由器空间不足
	 */
	FAILED_SPACE_NOT_ENOUGH(-4),
	/**
	 * 路由器内存不足
	 */
	FAILED_MEMERY_NOT_ENOUGH(-5),
	/**
	 * 超时
	 */
	TIMEOUT(-6),
	/**
	 * 路由验证失败
	 */
	FAILED_AUTHENTICATION(-7),
	/**
	 * 参数错误
	 */
	FIALED_PARAMS_ERROR(-8),
	/**
	 * 路由器版本过低
	 */
	FAILED_LOCAL_VERSION_TOO_LOW(-9),
	/**
	 * 路由器版本过高
	 */
	FAILED_LOCAL_VERSION_TOO_HIGH(-10),
	/**
	 * 路由器挂载的设备不存在
	 */
	FAILED_DISK_NOT_MOUNT(-11),
	/**
	 * 路由器上未安装下载功能
	 */
	FAILED_ARIA2_NOT_INSTALL(-12),
	/**
	 * 种子或链接非法
	 */
	FAILED_ARIA2_INVALIDATE_BIT_TORRENT_OR_LINK(-13),
	/**
	 * 种子文件不存在,Bt中,上传种子下载时使用
	 */
	FAILED_FILE_NOT_EXISTS(-14),
	/**
	 * 中间件没有启动，Bt中,上传种子下载时使用
	 */
	FAILED_ARIA2_MIDDLE_SERVICE_NOT_RUNNING(-15),
	/**
	 * Aria2没有启动，Bt中上传种子下载时使用
	 */
	FAILED_ARIA2_NOT_RUNNING(-16),
	/**
	 * 插件服务中，如果插件未安装则返回 "-30"
	 */
	FAILED_PLUGIN_MANAGER_PLUGIN_NOT_INSTALLED(-30),
	/**
	 * 插件管理中，如果插件已经安装过，重复安装则返回 "-31"
	 */
	FAILED_PLUGIN_MANAGER_PLUGIN_EXISTS(-31),
	/**
	 * 插件没有开启
	 */
	FAILED_PLUGIN_MANAGER_PLUGIN_NOT_RUNNING(-32);

	/**
	 * The initial -1 is always replaced by the constructor, so each constant holds the code given
	 * in its declaration.
	 */
	private int value = -1;

	RouterResponseType(int value) {
		this.value = value;
	}

	/**
	 * An unmatched code, for example 5, returns UNKONW. UNKONW also owns -1, so a real -1 and an
	 * unknown code give the same result.
	 */
	public static RouterResponseType getTypeByValue(int value) {
		for (RouterResponseType type : values()) {
			if (type.value == value) {
				return type;
			}
		}
		return UNKONW;
	}

	public int getValue() {
		return this.value;
	}
}
