/*
 * Maps the string codes of a password-recovery request to constants using an exact equals scan;
 * "-19" marks that today's request limit has been exceeded.
 */
package com.priviren.xcloud.type;

public enum RetrievePasswordResult {
	// 不能获取post内容
	RETRIEVE_PASSWORD_NOT_POST("-8"),
	// post参数为空
	RETRIEVE_PASSWORD_POST_VALUE_IS_NONE("-9"),
	// 成功
	RETRIEVE_PASSWORD_SUCCESS("2"),
	// 邮箱不存在
	RETRIEVE_PASSWORD_EMAIL_NOT_EXIST("-13"),
	// 创建邮箱验证码出错
	RETRIEVE_PASSWORD_CREATE_EMAIL_VALIDATE_CODE_ERROR("-17"),
	// 邮件发送失败
	RETRIEVE_PASSWORD_EMAIL_SEND_FAILED("-18"),
	// 找回密码请求超限
	RETRIEVE_PASSWORD_BEYOND_LIMIT_TODAY("-19"),
	// 邮箱格式错误
	RETRIEVE_PASSWORD_EMAIL_FORMAT_INVALIDATE("-7"),
	// 网络异常
	NET_ERROR("99");

	private String value;

	private RetrievePasswordResult(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public static RetrievePasswordResult getObjectByValue(String value) {
		for (RetrievePasswordResult object : RetrievePasswordResult.values()) {
			// A null argument fails every equals call and leads to null.
			if (object.value.equals(value)) {
				return object;
			}
		}
		// Unlisted codes return null; for instance "-14" has no match among these constants.
		return null;
	}
}
