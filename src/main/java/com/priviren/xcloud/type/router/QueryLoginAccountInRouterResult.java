package com.priviren.xcloud.type.router;

/**
 * Maps the result of asking whether an account is logged in on the router. getObject never returns
 * null: any unmatched code becomes PARAM_ERROR, so an unknown code looks the same as code 3.
 */
public enum QueryLoginAccountInRouterResult {
	NOT_LOGIN(0), LOGIN_WITH_THIS(1), LOGIN_WITH_OTHER(2), NET_ERROR(-1), PARAM_ERROR(
			3);

	int value;

	private QueryLoginAccountInRouterResult(int value) {
		this.value = value;
	}

	public static QueryLoginAccountInRouterResult getObject(int value) {
		for (QueryLoginAccountInRouterResult result : values()) {
			if (result.value == value)
				return result;
		}
		return PARAM_ERROR;
	}

	public int getValue() {
		return value;
	}
}
