package com.baidu.routerapi;

/**
 * Passed to setVersionType; the result is compared with what parseVersionType returns.
 */
public interface HWInfoChecker$IConvertAppVersionTypeToSDKVersionType {
	/**
	 * 将appVersionType转换成sdk需要的数值类型
	 * @param appVersionType
	 * @return sdk需要的数值类型
	 */
	public int convert(int appVersionType);
}
