/*
 * Maps the string codes returned by user registration to constants. Lookup is an exact,
 * case-sensitive equals on each value in declaration order.
 */
package com.priviren.xcloud.type;

public enum RegisterUserResult {
	// 不能获取post内容
	REGISTER_USER_NOT_POST("-8"),
	// post参数为空
	REGISTER_USER_POST_VALUE_IS_NONE("-9"),
	// post参数不合法
	REGISTER_USER_POST_VALIDATE_FAILED("-10"),
	// 邮箱已存在
	REGISTER_USER_EMAIL_EXIST("-11"),
	// 执行SQL失败
	REGISTER_USER_SQL_FALIED("-12"),
	// 成功
	REGISTER_USER_SUCCESS("2"),
	// 操作过快
	REGISTER_USER_SO_FAST("-30"),
	// 邮箱格式错误
	REGISTER_USER_EMAIL_FORMAT_INVALIDATE("-7"),
	// 密码注册不符合规则
	REGISTER_USER_PASSWOR_PASSWORD_INVALIDATE("-6"),
	// 网络异常
	NET_ERROR("99");

	private String value;

	private RegisterUserResult(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public static RegisterUserResult getObjectByValue(String value) {
		for (RegisterUserResult object : RegisterUserResult.values()) {
			// equals is invoked on the stored value, so passing null returns null instead of
			// throwing.
			if (object.value.equals(value)) {
				return object;
			}
		}
		// An unknown code yields null; for example "-13", which has no constant in this enum, is
		// not matched.
		return null;
	}
}
