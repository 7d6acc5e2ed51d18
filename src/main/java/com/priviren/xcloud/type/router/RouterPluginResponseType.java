package com.priviren.xcloud.type.router;

/**
 * Maps router plugin replies to success (1) or failure (-1). Any other code becomes FAILED.
 * setValue changes the code of the shared constant, which changes what later lookups match.
 */
public enum RouterPluginResponseType {
	SUCCESS(1), FAILED(-1);

	int value;

	RouterPluginResponseType(int value) {
		this.value = value;
	}

	public static RouterPluginResponseType getResponseTypeByValue(int value) {
		for (RouterPluginResponseType type : values()) {
			if (type.getValue() == value) {
				return type;
			}
		}
		return FAILED;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
