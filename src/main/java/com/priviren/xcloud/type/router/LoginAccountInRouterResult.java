package com.priviren.xcloud.type.router;

/**
 * Maps router account login results to enum constants by integer code. getObject never returns
 * null: an unmatched code, for example 7, falls back to PARAM_ERROR, the same constant as code 3.
 */
public enum LoginAccountInRouterResult {
	SUCCESS(0), BIND_BY_OTHER(1), BIND_BY_SELF(2), NET_ERROR(-1), PARAM_ERROR(
			3);
	int value;

	private LoginAccountInRouterResult(int value) {
		this.value = value;
	}

	public static LoginAccountInRouterResult getObject(int value) {
		for (LoginAccountInRouterResult result : values()) {
			if (result.value == value)
				return result;
		}
		return PARAM_ERROR;
	}

	public int getValue() {
		return value;
	}
}
