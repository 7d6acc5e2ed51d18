/*
 * Describes one video stream of a camera, picked by its profile index. It holds the current
 * resolution, format, frame rate and quality, and for each of these a list of the values the
 * stream supports. The class is a plain holder: no setter checks that a current value appears in
 * its supported list. toString prints all nine fields.
 */
package com.priviren.xcloud.domain.router.dragoneye;

import com.priviren.xcloud.domain.Domain;

import java.util.List;

public class RouterDragonEyeStreamInfo extends Domain {
	private static final long serialVersionUID = 1L;

	/**
	 * Plain int index, 0 until set, so an unset object cannot be told apart from the stream at
	 * index 0.
	 */
	private int profile; //视频流下标
	private String curResolution; //当前分辨率
	private String curFormat; // 当前视频格式
	/**
	 * All four supported-value lists stay null until set, so callers must check for null before
	 * iterating them.
	 */
	private List<String> supportFormat; //支持视频格式
	private int curFrame;
	private List<Integer> supportFrame; //支持帧率列表
	/**
	 * This is not checked against supportQuatliy. Any int is kept as given.
	 */
	private int curQuality; //当前视频比特率
	private List<Integer> supportQuatliy; //支持码率列表
	private List<String> supportResolution; //支持分辨率列表
	
	public int getProfile() {
		return profile;
	}
	public String getCurResolution() {
		return curResolution;
	}
	public String getCurFormat() {
		return curFormat;
	}
	public List<String> getSupportFormat() {
		return supportFormat;
	}
	public int getCurFrame() {
		return curFrame;
	}
	public List<Integer> getSupportFrame() {
		return supportFrame;
	}
	public int getCurQuality() {
		return curQuality;
	}
	public List<Integer> getSupportQuatliy() {
		return supportQuatliy;
	}
	public List<String> getSupportResolution() {
		return supportResolution;
	}
	public void setProfile(int profile) {
		this.profile = profile;
	}
	public void setCurResolution(String curResolution) {
		this.curResolution = curResolution;
	}
	public void setCurFormat(String curFormat) {
		this.curFormat = curFormat;
	}
	/**
	 * This and the other list setters store the caller's list itself and do not copy it, so later
	 * edits to that list change this object too.
	 */
	public void setSupportFormat(List<String> supportFormat) {
		this.supportFormat = supportFormat;
	}
	public void setCurFrame(int curFrame) {
		this.curFrame = curFrame;
	}
	public void setSupportFrame(List<Integer> supportFrame) {
		this.supportFrame = supportFrame;
	}
	public void setCurQuality(int curQuality) {
		this.curQuality = curQuality;
	}
	public void setSupportQuatliy(List<Integer> supportQuatliy) {
		this.supportQuatliy = supportQuatliy;
	}
	public void setSupportResolution(List<String> supportResolution) {
		this.supportResolution = supportResolution;
	}
	@Override
	public String toString() {
		// The order differs from the declarations: supportResolution is printed right after
		// curResolution. The two String fields are wrapped in single quotes, so a null shows as
		// 'null'.
		return "RouterDragonEyeStreamInfo{" +
				"profile=" + profile +
				", curResolution='" + curResolution + '\'' +
				", supportResolution=" + supportResolution +
				", curFormat='" + curFormat + '\'' +
				", supportFormat=" + supportFormat +
				", curFrame=" + curFrame +
				", supportFrame=" + supportFrame +
				", curQuality=" + curQuality +
				", supportQuatliy=" + supportQuatliy +
				'}';
	}
}
