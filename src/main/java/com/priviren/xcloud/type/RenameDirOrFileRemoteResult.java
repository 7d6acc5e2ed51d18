/*
 * Translates the integer result of a remote rename into a constant. It uses the same code scheme
 * as the move result, except that a refused rename is -2 where the move result has -24 for a
 * failed operation.
 */
package com.priviren.xcloud.type;

/**
 * 重命名远程文件或文件夹的结果 定义和服务器端一致
 */
public enum RenameDirOrFileRemoteResult {
	// 成功
	SUCCESS(1),
	// 网络原因请求失败
	FAILED_NET_ERROR(-1),
	// 目标文件名称已存在
	FAILED_TARGET_FILE_EXISTS(-20),
	// 重命名操作被拒绝
	FAILED_REFUSE(-2),
	// 硬盘未挂载，暂无法操作
	FAILED_DISK_NOT_MOUNT(17),
	// 硬盘为只读状态，暂无法操作
	FAILED_DISK_READONLY(18),
	// 硬盘没空闲空间，暂无法操作
	FAILED_DISK_NO_SPACE(19);

	private int value;

	private RenameDirOrFileRemoteResult(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	public static RenameDirOrFileRemoteResult getObject(int value) {
		for (RenameDirOrFileRemoteResult object : RenameDirOrFileRemoteResult.values()) {
			if (object.value == value) {
				return object;
			}
		}
		// Unknown codes fall back to FAILED_NET_ERROR, so getObject never returns null; for
		// example, 0 maps to a network failure.
		return RenameDirOrFileRemoteResult.FAILED_NET_ERROR;
	}
}
