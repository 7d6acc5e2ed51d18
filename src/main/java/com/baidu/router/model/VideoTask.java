/*
 * Mutable record for a video download task: id, name, URL, refer and video type, plus progress
 * values for speed, state, total size and downloaded size. Every field starts at the Java default,
 * null or 0, and changes only through its setter, with no checks on the values passed.
 */
package com.baidu.router.model;

public class VideoTask {
	private String videoId;
	private String name;
	private String url;
	private String refer;
	private int videoType;
	private int speed;
	private int state;
	private long totalSize;
	private long downloadSize;
	
	public long getDownloadSize() {
		return downloadSize;
	}
	public String getName() {
		return name;
	}
	public String getRefer() {
		return refer;
	}
	public int getSpeed() {
		return speed;
	}
	/**
	 * The setter accepts any int, so the value matches one of the State codes only when callers
	 * pass one of them.
	 */
	public int getState() {
		return state;
	}
	public long getTotalSize() {
		return totalSize;
	}
	public String getUrl() {
		return url;
	}
	public String getVideoId() {
		return videoId;
	}
	public int getVideoType() {
		return videoType;
	}
	public void setDownloadSize(long downloadSize) {
		this.downloadSize = downloadSize;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setRefer(String refer) {
		this.refer = refer;
	}
	public void setSpeed(int speed) {
		this.speed = speed;
	}
	public void setState(int state) {
		this.state = state;
	}
	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}
	public void setVideoType(int videoType) {
		this.videoType = videoType;
	}

	/**
	 * None is 0, the same value a new VideoTask's state starts with, so an untouched task reads as
	 * None.
	 */
	public static class State {
		public static int Start = 1;
		public static int Pause = 2;
		public static int Complete = 3;
		public static int Error = 4;
		public static int Queue = 5;
		public static int None = 0;
	}
}
