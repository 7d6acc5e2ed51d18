package com.baidu.routerapi;

/**
 * 该接口使BaiduResponse对象拥有预检查异常信息能力
 * 
 *
 */
public interface IPreCheckError {
	
	/**
	 * 获取一个BaiduResponse对象
	 * @return BaiduResponse
	 */
	public BaiduResponse<?> getBaiduResponse();
	
}
