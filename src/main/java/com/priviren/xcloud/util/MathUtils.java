package com.priviren.xcloud.util;

import java.util.Random;

/**
 * 数值工具
 */
public class MathUtils {
	private static final Random RANDOM = new Random();

	/**
	 * 网速(字节/秒): 从 preSize 到 curSize 用了 timeMillis 毫秒; 时间不为正时为0
	 */
	public static long calcNetSpeed(long preSize, long curSize, long timeMillis) {
		return timeMillis > 0 ? (curSize - preSize) * 1000 / timeMillis : 0;
	}

	/**
	 * min 到 max 之间(含两端)的随机数
	 */
	public static int random(int min, int max) {
		return min + RANDOM.nextInt(max - min + 1);
	}
}
