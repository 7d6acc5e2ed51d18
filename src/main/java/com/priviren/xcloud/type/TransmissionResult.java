/*
 * Maps each result to its integer code and back; getObject finds a result by its code with a
 * linear scan over values().
 */
package com.priviren.xcloud.type;

/**
 * 一次上传或下载的结果, 值为传输链路返回的结果码
 */
public enum TransmissionResult {
	SUCCESS(1),
	FAILED_NET_ERROR(-1),
	FAILED_PAUSE(-2),
	FAILED_SERVER_REFUSE(-3),
	FAILED_NO_TRAN(-4),
	FAILED_ALREADY_TRAN(-5),
	FAILED_FILE_NOT_EXIST(-6),
	FAILED_NO_JURISDICTION(-7),
	FAILED_ERROR_USER_INFO(-8),
	FAILED_STORAGE_DEVICE_NOT_MOUNT(17),
	FAILED_STORAGE_DEVICE_READONLY(18),
	FAILED_STORAGE_DEVICE_NO_SPACE(19);

	private int value;

	private TransmissionResult(int value) {
		this.value = value;
	}

	/**
	 * 未列出的结果码按网络错误处理
	 */
	public static TransmissionResult getObject(int value) {
		for (TransmissionResult result : values()) {
			if (result.value == value) {
				// For example, 18 returns FAILED_STORAGE_DEVICE_READONLY; all codes are distinct,
				// so at most one result matches.
				return result;
			}
		}
		return FAILED_NET_ERROR;
	}

	public int getValue() {
		return value;
	}
}
