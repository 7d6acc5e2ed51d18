/*
 * Maps the int codes returned by a remote copy of a file or folder to constants, from success (1)
 * through refusal (-2) and the disk states 17 to 19.
 */
package com.priviren.xcloud.type;

/**
 * 复制文件或文件夹远程后的返回结果 
 * 
 */
public enum CopyDirOrFileRemoteResult {
	/**
	 * 成功
	 */
	SUCCESS(1), 
	/**
	 * 失败
	 */
	FAILED_NET_ERROR(-1),
	/**
	 * 失败:拒绝
	 */
	FAILED_REFUSE(-2), 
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

	private CopyDirOrFileRemoteResult(int value) {
		this.value = value;
	}

	/**
	 * 根据value获取相应的枚举对象
	 * 
	 * @param value
	 * @return
	 */
	public static CopyDirOrFileRemoteResult getObject(int value) {
		CopyDirOrFileRemoteResult[] copyDirOrFileRemoteResults = CopyDirOrFileRemoteResult.values();

		for (CopyDirOrFileRemoteResult copyDirOrFileRemoteResult : copyDirOrFileRemoteResults) {
			if (copyDirOrFileRemoteResult.getValue() == value) {
				return copyDirOrFileRemoteResult;
			}
		}

		// Any unmatched code, such as 0 or 2, is reported as FAILED_NET_ERROR, so this lookup
		// never returns null.
		return FAILED_NET_ERROR;
	}

	public int getValue() {
		return value;
	}

}
