/*
 * Maps the int result of a LAN connection affirm to constants: two failures (-1, -2) and two
 * successes (0, 3).
 */
package com.priviren.xcloud.type;

/**
 * ServiceLan.Affirm互连确认返回结果 
 * 
 */
public enum LanConnectAffirmResult {
	/**
	 * 确认失败
	 */
	FAILED(-1),
	/**
	 * 确认失败：错误的确认码
	 */
	FAILED_ERROR_CODE(-2),
	/**
	 * 确认成功
	 */
	SUCCESS(0),
	/**
	 * 确认成功：服务器忙，需要重新产生验证码进行映射
	 */
	SUCCESS_VERIFICATION_CODE_MAPPING(3);

	private int value;

	private LanConnectAffirmResult(int value) {
		this.value = value;
	}

	/**
	 * 根据value获取枚举的对象
	 * 
	 * @param value
	 * @return
	 */
	public static LanConnectAffirmResult getObjectByValue(int value) {
		LanConnectAffirmResult[] lanConnectAffirmResults = LanConnectAffirmResult.values();

		for (LanConnectAffirmResult lanConnectAffirmResult : lanConnectAffirmResults) {
			if (lanConnectAffirmResult.getValue() == value) {
				return lanConnectAffirmResult;
			}
		}

		// Unmatched codes count as FAILED, so the lookup never yields null and any code without a
		// constant is treated as a failure.
		return FAILED;
	}

	public int getValue() {
		return value;
	}

}
