/*
 * Immutable result of a check, holding a possible error response and whether the interface is
 * local. The constructor fixes both values.
 */
package com.baidu.routerapi;

/**
 * 混合api检查结果：主要介绍连接类型和是否存在错误异常 
 * 
 *
 */
public class MixAPICheckResult {
	/**
	 * 是否是本地接口
	 */
	private final boolean local;
	
	/**
	 * 错误异常
	 */
	private final BaiduResponse<?> baiduResponse;
	
	public MixAPICheckResult(BaiduResponse<?> baiduResponse, boolean local){
		this.local = local;
		this.baiduResponse = baiduResponse;
	}
	
	/**
	 * 获取BaiduResponse对象
	 * @return BaiduResponse对象
	 */
	public BaiduResponse<?> getBaiduResponse() {
		return baiduResponse;
	}
	
	/**
	 * 是否发生异常
	 * @return 是否
	 */
	public boolean isErrorHappen(){
		// Any non-null response counts as an error, and null means the check found none.
		return baiduResponse != null;
	}
	
	/**
	 * 是否是本地接口
	 * @return true：本地接口；false：非本地接口
	 */
	public boolean isLocal(){
		return local;
	}
	
}
