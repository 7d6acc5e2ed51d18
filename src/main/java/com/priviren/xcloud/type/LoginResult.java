package com.priviren.xcloud.type;

/**
 * 登录枚举
 * 
 */
public enum LoginResult {

	/**
	 * 登录成功并加入房间 HASJOINEDROOM
	 */
	SUCCESS_AND_CONNECTED(0),

	/**
	 * 登录成功暂未加入房间 NOSTARTCONNECTUSTOR
	 */
	SUCCESS_NOT_CONNECTED(8),

	/**
	 * 登录失败 用户名密码错误 FAILED
	 */
	FAILED_USERNAME_PASSWORD_ERROR(1),

	/**
	 * 登录失败 用户未绑定设备 FAILED
	 */
	FAILED_NO_DEVICE(2),

	/**
	 * 连接设备失败 CONTACTSERVERFAILED
	 */
	FAILED_CONNECT_DEVICE(3),

	/**
	 * 网络错误
	 */
	FAILED_NET_ERROR(4),

	/**
	 * 用户没有免费时间 FREETIMEUTIL
	 */
	FAILED_NO_FREE_TIME(5),

	/**
	 * 用户有多台在线设备 MUTILSTOR
	 */
	FAILED_MULTI_ONLINE_DEVICE(6),

	/**
	 * STATUSLOGING 表示用户正在登录中
	 */
	FAILED_LOGGING(7),

	/**
	 * 未知失败
	 */
	FAILED_OTHER(99),;

	private int value;

	private LoginResult(int value) {
		this.value = value;
	}

	/**
	 * 根据value获取相应的枚举
	 * 
	 * @param value
	 * @return LoginResult
	 */
	public static LoginResult getObjectByValue(int value) {
		// The values are not in declaration order (8 is declared second), so look up by value,
		// never by ordinal.
		LoginResult[] loginResults = LoginResult.values();

		for (LoginResult loginResult : loginResults) {
			if (loginResult.value == value) {
				return loginResult;
			}
		}

		// An unknown code returns null, not FAILED_OTHER (99).
		return null;
	}

	public int getValue() {
		return value;
	}
}
