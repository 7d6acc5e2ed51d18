/*
 * Maps the int result of a LAN connect request to constants. Sign alone does not decide the
 * outcome: -1, -2, -3 and -5 are failures, 1 also names a failure constant, and 0, 2, 3 and 4 are
 * successes.
 */
package com.priviren.xcloud.type;

/**
 * ServiceLan.Connect局域网互连返回结果 
 * 
 */
public enum LanConnectResult {
	/**
	 * 请求失败：未知错误
	 */
	FAILED(-1),

	/**
	 * 请求失败：xCloud新版需要查看设备管理UI上的验证码
	 */
	FAILED_NEED_AUTH_CODE_NEW(-2),

	/**
	 * 用户映射成功：旧版xCloud需要在设备管理UI上输入验证码
	 */
	FAILED_NEED_AUTH_CODE_OLD(1),

	/**
	 * 请求失败：系统设置禁止非局域网内互联
	 */
	FAILED_WINDOWS_REFUSE(-3),

	/**
	 * 请求失败：参数错误
	 */
	FAILED_PARAMS_ERROR(-5),

	/**
	 * 用户映射成功：直接自动确认成功
	 */
	SUCCESS_USER_MAPPING(0),

	/**
	 * 用户映射成功：接受请求，需要进一步向服务器确认来结束
	 */
	SUCCESS_CONFIRM(2),

	/**
	 * 用户映射成功：服务器忙，需要重新产生验证码进行映射
	 */
	SUCCESS_VERIFICATION_CODE_MAPPING(3),

	/**
	 * 用户映射成功：用户已经和服务器进行过用户映射，发送赤道服务器地址与端口，直接重连。
	 */
	SUCCESS_RECONNECT(4);

	private int value;

	private LanConnectResult(int value) {
		this.value = value;
	}

	/**
	 * 根据value获取枚举的对象
	 * 
	 * @param value
	 * @return
	 */
	public static LanConnectResult getObjectByValue(int value) {
		LanConnectResult[] lanConnectResults = LanConnectResult.values();

		for (LanConnectResult lanConnectResult : lanConnectResults) {
			if (lanConnectResult.getValue() == value) {
				return lanConnectResult;
			}
		}

		// Codes with no constant, such as -4, resolve to FAILED rather than null.
		return FAILED;
	}

	public int getValue() {
		return value;
	}
}
