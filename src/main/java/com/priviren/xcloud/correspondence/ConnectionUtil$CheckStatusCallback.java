package com.priviren.xcloud.correspondence;

/**
 * 挂载点状态检测回调
 */
public interface ConnectionUtil$CheckStatusCallback {
	/**
	 * 回调，无论成功失败均会调用一次
	 * 
	 * @param isSuccess
	 *            挂载点状态正常时为true，出错或者非正常状态时为false
	 */
	public void callback(boolean isSuccess);
}
