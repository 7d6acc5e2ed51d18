/*
 * Static helpers that turn raw counts into display strings and a percentage into a circle angle.
 */
package com.baidu.router.util;

public final class QosUnitConversion {

	public static final int SIZE_1024 = 1024;
	public static final int MB_SIZE = SIZE_1024 * SIZE_1024;
	
	private QosUnitConversion() {

	}
	
    /**
     * 1536 / 1024 = 1.5, giving "1.50M".
     */
    public static String convertSize(long size) {
		double value  = (double) size / SIZE_1024;
		return String.format("%.2f", value) + "M";
	}
	
    public static String convertSpeed(long speed) {
		return convertSize(speed) + "/s";
	}
	
	/**
	 * 25 percent yields 90.
	 */
	public static int converPercentToAngle(int percent) {
		return (int) ((float)percent * 360 / 100);
	}
}
