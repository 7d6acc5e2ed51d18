/*
 * Holds a camera's image sensor settings: whether automatic backlight adjustment is supported and
 * whether it is on, plus the current brightness, contrast and saturation, each with a supported
 * maximum and minimum. All eleven fields are plain ints with getters and setters. Each defaults to
 * 0 until set, and toString prints all of them.
 */
package com.priviren.xcloud.domain.router.dragoneye;

import com.priviren.xcloud.domain.Domain;

public class RouterDragonEyeSensorsInfo extends Domain {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Both this flag and autoReg are stored as ints rather than booleans, and nothing here fixes
	 * which numbers mean yes or no, so callers must agree on that encoding.
	 */
	private int supportAutoReg; //是否支持自动调节背光
	private int autoReg; //是否自动调节背光
	/**
	 * No setter checks the current value against its bounds. For example, 120 stored with a
	 * supported range of 0 to 100 stays 120, so any clamping has to happen in the caller.
	 */
	private int brightness;
	private int supportMaxBrightness; //亮度最大值
	private int supportMinBrightness; //亮度最小值
	private int contrast; //对比度
	/**
	 * This is the upper bound that pairs with supportMinContrast. Both start at 0, so an object
	 * that was never filled in reports a range of 0 to 0.
	 */
	private int supportMaxContrast;
	private int supportMinContrast; //对比度最小值
	private int saturation; //饱和度
	private int supportMaxSaturation;
	private int supportMinSaturation; //饱和度最小值
	
	public int getAutoReg() {
		return autoReg;
	}
	public int getBrightness() {
		return brightness;
	}
	public int getContrast() {
		return contrast;
	}
	public int getSaturation() {
		return saturation;
	}
	public int getSupportAutoReg() {
		return supportAutoReg;
	}
	public int getSupportMaxBrightness() {
		return supportMaxBrightness;
	}
	public int getSupportMaxContrast() {
		return supportMaxContrast;
	}
	public int getSupportMaxSaturation() {
		return supportMaxSaturation;
	}
	public int getSupportMinBrightness() {
		return supportMinBrightness;
	}
	public int getSupportMinContrast() {
		return supportMinContrast;
	}
	public int getSupportMinSaturation() {
		return supportMinSaturation;
	}
	public void setAutoReg(int autoReg) {
		this.autoReg = autoReg;
	}
	public void setBrightness(int brightness) {
		this.brightness = brightness;
	}
	public void setContrast(int contrast) {
		this.contrast = contrast;
	}
	public void setSaturation(int saturation) {
		this.saturation = saturation;
	}
	public void setSupportAutoReg(int supportAutoReg) {
		this.supportAutoReg = supportAutoReg;
	}
	public void setSupportMaxBrightness(int supportMaxBrightness) {
		this.supportMaxBrightness = supportMaxBrightness;
	}
	public void setSupportMaxContrast(int supportMaxContrast) {
		this.supportMaxContrast = supportMaxContrast;
	}
	public void setSupportMaxSaturation(int supportMaxSaturation) {
		this.supportMaxSaturation = supportMaxSaturation;
	}
	public void setSupportMinBrightness(int supportMinBrightness) {
		this.supportMinBrightness = supportMinBrightness;
	}
	public void setSupportMinContrast(int supportMinContrast) {
		this.supportMinContrast = supportMinContrast;
	}
	public void setSupportMinSaturation(int supportMinSaturation) {
		this.supportMinSaturation = supportMinSaturation;
	}
	
	@Override
	public String toString() {
		// Fields are printed in declaration order, so a log line shows each current value right
		// next to its supported bounds.
		return "RouterDragonEyeSensorsInfo{" +
				"supportAutoReg=" + supportAutoReg +
				", autoReg=" + autoReg +
				", brightness=" + brightness +
				", supportMaxBrightness=" + supportMaxBrightness +
				", supportMinBrightness=" + supportMinBrightness +
				", contrast=" + contrast +
				", supportMaxContrast=" + supportMaxContrast +
				", supportMinContrast=" + supportMinContrast +
				", saturation=" + saturation +
				", supportMaxSaturation=" + supportMaxSaturation +
				", supportMinSaturation=" + supportMinSaturation +
				'}';
	}
}
