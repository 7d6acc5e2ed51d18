/*
 * Distinguishes public (0) and private (1) shares, storing each code as a short.
 */
package com.priviren.xcloud.type;

/**
 * 
 * @ClassName: XCloudShareType
 * @Description: 索云享的公开、私有
 */
public enum XCloudShareType {
	// 公开
	SHARE_TYPE_PUBLIC((short) 0),
	// 私有
	SHARE_TYPE_PRIVATE((short) 1);

	private short value;

	private XCloudShareType(short value) {
		this.value = value;
	}

	public short getValue() {
		return value;
	}

	public static XCloudShareType getObjectByValue(int value) {
		for (XCloudShareType obj : XCloudShareType.values()) {
			// The short value is widened to int for the comparison, so int codes are accepted
			// directly; codes other than 0 and 1 yield null.
			if (obj.value == value) {
				return obj;
			}
		}
		return null;
	}
}
