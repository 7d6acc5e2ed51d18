/*
 * Maps the int codes returned by a remote delete to constants: 1 for success, negative codes for
 * net, operation and refusal failures, and 17 and 18 for disk states.
 */
package com.priviren.xcloud.type;

/**
 * 删除文件远程后的返回结果 
 * 
 */
public enum DeleteFileRemoteResult {
	/**
	 * 成功
	 */
	SUCCESS(1), 
	/**
	 * 失败
	 */
	FAILED_NET_ERROR(-1),
	/**
	 * 失败:操作错误
	 */
	FAILED_OPERATE(-22), 
	/**
	 * 失败:拒绝访问
	 */
	FAILED_REFUSE(-25), 
	/**
	 * 失败:未挂载
	 */
	FAILED_DISK_NOT_MOUNT(17), 
	/**
	 * 磁盘只读
	 */
	FAILED_DISK_READONLY(18), 
	;

	private int value;

	private DeleteFileRemoteResult(int value) {
		this.value = value;
	}

	/**
	 * 根据value获取相应的枚举对象
	 * 
	 * @param value
	 * @return
	 */
	public static DeleteFileRemoteResult getObject(int value) {
		DeleteFileRemoteResult[] deleteFileRemoteResults = DeleteFileRemoteResult.values();

		for (DeleteFileRemoteResult deleteFileRemoteResult : deleteFileRemoteResults) {
			if (deleteFileRemoteResult.getValue() == value) {
				return deleteFileRemoteResult;
			}
		}

		// Unmatched codes map to FAILED_NET_ERROR, so the lookup never returns null.
		return FAILED_NET_ERROR;
	}

	public int getValue() {
		return value;
	}
}
