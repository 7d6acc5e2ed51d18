/*
 * Turns a remote storage mount code into a state, with 99 meaning the initial checking phase.
 */
package com.priviren.xcloud.type;

public enum RemoteStorageMountStatus {
	// 初始化并检测状态
	STATUS_INIT_AND_CHECKING(99),
	// 已经挂载
	STATUS_MOUNTED(1),
	// 未挂载
	STATUS_NOT_MOUNT(2);
	private int value;

	private RemoteStorageMountStatus(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	public static RemoteStorageMountStatus getObject(int value) {
		// 值为0时视为已挂载
		if (value == 0) {
			return STATUS_MOUNTED;
		}
		// 0 has to be handled before the scan because no constant carries that value; without the
		// check it would yield null.
		for (RemoteStorageMountStatus object : RemoteStorageMountStatus.values()) {
			if (object.value == value) {
				return object;
			}
		}
		// Other codes, for example 3, return null.
		return null;
	}
}
