/*
 * Maps the int codes returned by a remote folder creation to constants; success is 1, name clash
 * and operation errors are -20 and -21, and disk states are 17 to 19.
 */
package com.priviren.xcloud.type;

/**
 * 创建文件夹远程后的返回结果 
 * 
 */
public enum CreateDirRemoteResult {
	/**
	 * 成功
	 */
	SUCCESS(1), 
	/**
	 * 失败
	 */
	FAILED_NET_ERROR(-1), 
	/**
	 * 失败:有相同文件名
	 */
	FAILED_EXISTS(-20),
	/**
	 * 失败:操作错误
	 */
	FAILED_OPERATE(-21),
	/**
	 * 失败:未挂载
	 */
	FAILED_DISK_NOT_MOUNT(17), 
	/**
	 * 磁盘只读
	 */
	FAILED_DISK_READONLY(18), 
	/**
	 * 磁盘空间不足
	 */
	FAILED_DISK_NO_SPACE(19), 
	;

	private int value;

	private CreateDirRemoteResult(int value) {
		this.value = value;
	}

	/**
	 * 根据value获取相应的枚举对象
	 * 
	 * @param value
	 * @return
	 */
	public static CreateDirRemoteResult getObject(int value) {
		CreateDirRemoteResult[] createDirRemoteResults = CreateDirRemoteResult.values();

		for (CreateDirRemoteResult createDirRemoteResult : createDirRemoteResults) {
			if (createDirRemoteResult.getValue() == value) {
				return createDirRemoteResult;
			}
		}

		// Unknown codes fall back to FAILED_NET_ERROR instead of null, so callers can switch on
		// the result directly.
		return FAILED_NET_ERROR;
	}

	public int getValue() {
		return value;
	}
}
