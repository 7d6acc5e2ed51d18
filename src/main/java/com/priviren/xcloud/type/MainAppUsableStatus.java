/*
 * Maps the integer codes 1, 2 and 3 for a remote device's built-in app to constants and back,
 * finding the constant for a code by scanning values() in declaration order.
 */
package com.priviren.xcloud.type;

/**
 * 远程设备上自带的app可用状态
 * 
 * 1:可见可用 2:可见不可用 3:不可见不可用
 */
public enum MainAppUsableStatus {
	// 可见可用
	VISIBLE_ENABLE(1),
	// 可见不可用
	VISIBLE_DISABLE(2),
	// 不可见不可用
	INVISIBLE(3);

	/**
	 * The field is not final, so setValue changes the code of the single shared constant, and
	 * getDataTypeByValue then matches the new number.
	 */
	private int value;

	private MainAppUsableStatus(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	/**
	 * 根据类型值获得可用状态类型
	 * 
	 * @param value 类型值
	 * @return
	 */
	public static MainAppUsableStatus getDataTypeByValue(int value) {
		for (MainAppUsableStatus dataType : MainAppUsableStatus.values()) {
			if (dataType.value == value) {
				return dataType;
			}
		}
		// Unmatched codes such as 0 or 4 give null, so callers must check the result.
		return null;
	}
}
