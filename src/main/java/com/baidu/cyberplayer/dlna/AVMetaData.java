/*
 * Holds the metadata for one media item: video and script URLs, their MIME types, a title and a
 * script-opened flag. Each string starts empty rather than null, and each getter returns the field
 * as last set, so a setter given null passes null back.
 */
package com.baidu.cyberplayer.dlna;

public class AVMetaData {
	private String videoUrl = "";
	private String scriptUrl = "";
	private String title = "";
	private String mimeType = "";
	private String scriptMimeType = "";
	/**
	 * Starts true, so the script counts as opened until setScriptOpened(false) is called.
	 */
	private boolean scriptOpened = true;

	public String getMimeType() {
		return mimeType;
	}

	public String getScriptMimeType() {
		return scriptMimeType;
	}

	public boolean getScriptOpened() {
		return scriptOpened;
	}

	public String getScriptURL() {
		return scriptUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getVideoURL() {
		return videoUrl;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public void setScriptMimeType(String scriptMimeType) {
		this.scriptMimeType = scriptMimeType;
	}

	public void setScriptOpened(boolean isScriptOpened) {
		this.scriptOpened = isScriptOpened;
	}

	public void setScriptURL(String url) {
		this.scriptUrl = url;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setVideoURL(String url) {
		this.videoUrl = url;
	}

}
