/*
 * Holds the router's hardware info and the expected version type, and checks the hardware against
 * both. It compares the manager version code with a minimum and the firmware edition string with
 * the expected type. Both fields are volatile, so values set on one thread are visible to checks
 * on another. Call setHardWareInfo and setVersionType before the checks. Without hardware info,
 * both checks return true if Assert.assertOnly returns.
 */
package com.baidu.routerapi;

import com.baidu.routerapi.model.HardWareInfo;
import com.baidu.routerapi.util.Assert;

/**
 * 该类用于存放和硬件版本相关的信息
 *
 */
public class HWInfoChecker {
	//路由器当前版本，属于alpha版本
	public static final int ALPHA_VERSION = 1;
	//路由器当前版本，属于beta版本
	public static final int BETA_VERSION = ALPHA_VERSION + 1;
	//路由器当前版本，属于release版本
	public static final int RELEASE_VERSION = BETA_VERSION + 1;
	//路由器硬件信息对象
	private volatile HardWareInfo hardWareInfo;
	//路由器版本类型
	private volatile int versionType;
	
	HWInfoChecker(){}
	
	//将固件版本类型字符串解析为sdk定义的versionType
	private int parseVersionType(String appVersionType) {
		// Stays -1 for unknown text, which matches none of the constants 1, 2 and 3.
		int versionType = -1;
		// A null edition throws NullPointerException here, because equals is called on it.
		if (appVersionType.equals("alpha")) {
			versionType = HWInfoChecker.ALPHA_VERSION;
		} else if (appVersionType.equals("beta")) {
			versionType = HWInfoChecker.BETA_VERSION;
		} else if (appVersionType.equals("stable")) {
			versionType = HWInfoChecker.RELEASE_VERSION;
		} else {
			Assert.assertOnly("versionType is invalidate: " + appVersionType);
		}
		return versionType;
	}
	
	//获取单例
	public static HWInfoChecker getInstance(){
		return HWInfoCheckerHolder.checker;
	}
	
	/**
	 * 校验硬件版本号
	 * 
	 * @return 当前固件版本是否通过校验
	 */
	public boolean checkHWVersion(){
		if (null != hardWareInfo) {
			// 固件管理版本号至少为1106才通过校验
			return hardWareInfo.Manager_version_code >= 1106;
		} else {
			Assert.assertOnly("hardWareInfo is not be initialized");
		}
		return true;
	}
	
	/**
	 * 校验当前使用的版本（alpha, beta, stable）是否和上层限制的版本一致
	 * 
	 * @return 是否一致
	 */
	public boolean checkVersionType(){
		boolean verResult = true;
		if (null != hardWareInfo) {
			int hardWareVerType = parseVersionType(hardWareInfo.FW_edition);
			// True only when the edition maps to the stored type. For example, the edition "beta"
			// gives 2, so versionType must also be 2.
			verResult = hardWareVerType == this.versionType;
		} else {
			Assert.assertOnly("hardWareInfo is not be initialized");
		}
		return verResult;
	}
	
	/**
	 * 清空硬件信息
	 */
	public void clearHardWareInfo(){
		setHardWareInfo(null);
	}
	
	/*****************get/set方法*****************/
	public HardWareInfo getHardWareInfo() {
		return hardWareInfo;
	}

	public void setHardWareInfo(HardWareInfo hardWareInfo) {
		this.hardWareInfo = hardWareInfo;
	}
	
	public void setVersionType(int versionType, IConvertAppVersionTypeToSDKVersionType convertor){
		// Stores whatever the convertor returns without checking it. To match a known edition, the
		// convertor must return 1, 2 or 3.
		this.versionType = convertor.convert(versionType);
	}
	
	
	public interface IConvertAppVersionTypeToSDKVersionType {
		/**
		 * 将appVersionType转换成sdk需要的数值类型
		 * @param appVersionType
		 * @return sdk需要的数值类型
		 */
		public int convert(int appVersionType);
	}
}
