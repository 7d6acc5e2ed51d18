/*
 * Translates the string result codes of a password-change request into constants. getObjectByValue
 * compares the text exactly with equals, so "2" matches MODIFY_PASSWORD_SUCCESS but " 2" or "02"
 * does not.
 */
package com.priviren.xcloud.type;

public enum ModifyPasswordResult {
	// 不能获取post内容
	MODIFY_PASSWORD_NOT_POST("-8"),
	// post参数为空
	MODIFY_PASSWORD_POST_VALUE_IS_NONE("-9"),
	// 成功
	MODIFY_PASSWORD_SUCCESS("2"),
	// 邮箱不存在
	MODIFY_PASSWORD_EMAIL_NOT_EXIST("-13"),
	// 旧密码错误
	MODIFY_PASSWORD_OLD_PASSWORD_ERROR("-14"),
	// SQL执行失败
	MODIFY_PASSWORD_SQL_FAILED("-12"),
	// 新旧密码一致
	MODIFY_PASSWORD_OLD_EQUALS_NEW_PASSWORD("-16"),
	// 邮箱格式错误
	MODIFY_PASSWORD_EMAIL_FOMATE_INVALIDATE("-7"),
	// 密码注册不符合规则
	MODIFY_PASSWORD_PASSWPRD_INVALIDATE("-6"),
	// 网络异常
	NET_ERROR("99");

	private String value;

	private ModifyPasswordResult(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public static ModifyPasswordResult getObjectByValue(String value) {
		for (ModifyPasswordResult object : ModifyPasswordResult.values()) {
			// equals is called on the constant's own value, so a null argument fails every
			// comparison and ends in null instead of throwing.
			if (object.value.equals(value)) {
				return object;
			}
		}
		// Codes outside the list return null rather than NET_ERROR.
		return null;
	}
}
