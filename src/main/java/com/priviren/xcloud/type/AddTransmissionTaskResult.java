/*
 * Lists the outcomes of adding a transmission task, each with an int code from 0 to 6, and turns a
 * code back into its constant by a linear search.
 */
package com.priviren.xcloud.type;

public enum AddTransmissionTaskResult {
	SUCCESS(0),
	FAILED_USER_OFFINE(1),
	FAILED_FILE_NOT_EXISTS(2),
	FAILED_FILE_SIZE_ZERO(3),
	FAILED_NOT_AVAILABLE_SDCARD(4),
	FAILED_TASK_EXISTS(5),
	FAILED(6);

	private int value;

	private AddTransmissionTaskResult(int value) {
		this.value = value;
	}

	/**
	 * Searches values() in declaration order; a code outside 0 to 6 gives null, so callers must
	 * check before use.
	 */
	public static AddTransmissionTaskResult getObjectByValue(int value) {
		AddTransmissionTaskResult[] addTransmissionTaskResults = AddTransmissionTaskResult.values();

		for (AddTransmissionTaskResult addTransmissionTaskResult : addTransmissionTaskResults) {
			if (addTransmissionTaskResult.getValue() == value) {
				return addTransmissionTaskResult;
			}
		}

		return null;
	}

	public int getValue() {
		return value;
	}
}
