/*
 * Checks strings for dotted IPv4 form and makes UUIDs as 32 hex characters.
 */
package com.priviren.xcloud.util;

import java.util.UUID;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {
	private static final Pattern IPV4 = Pattern
			.compile("((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");

	/** 是否为 IPv4 地址 */
	public static boolean isIPAddress(String text) {
		return text != null && IPV4.matcher(text).matches();
	}

	/** 不含 "-" 的 UUID */
	public static String getUUID() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
