package com.priviren.xcloud.domain.dtconnection;

public enum GetFileChangeListResponse$ErrorType {
	TYPE_SUCCESS(0),
	TYPE_ERROR_NET(-1),
	TYPE_ERROR_PARAM(-5),
	TYPE_ERROR_TIME_STAMP(1),
	TYPE_SCANING(2),
	TYPE_NOT_MOUNT_STORAGE_DEVICE(3),
	TYPE_DISK_READONLY(18),
	TYPE_DISK_NOSPACE(19);

	private int value;

	private GetFileChangeListResponse$ErrorType(int value) {
		this.value = value;
	}

	/**
	 * Linear scan over the constants. Returns null for any code not listed, so the result may be
	 * null.
	 */
	public static GetFileChangeListResponse$ErrorType getObject(int errorCode) {
		for (GetFileChangeListResponse$ErrorType type : values()) {
			if (type.value == errorCode) {
				return type;
			}
		}
		return null;
	}
}
