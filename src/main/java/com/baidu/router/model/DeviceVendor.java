/*
 * Mutable record that pairs a MAC address prefix with the images shown for devices from that
 * vendor: a list icon URL, a detail icon URL and a detail background. Every value is set in the
 * constructor and can be replaced later through setters, without validation.
 */
package com.baidu.router.model;

public class DeviceVendor {
	private String mMacPrefix;
	private String mListIconUrl;
	private String mDetailIconUrl;
	private String mDetailBg;
	
	/**
	 * The argument order is prefix, list icon, detail icon, detail background. Note that icon
	 * fills mListIconUrl and detailIcon fills mDetailIconUrl.
	 */
	public DeviceVendor(String macPrefix, String icon, String detailIcon, String detailBg) {
		this.mMacPrefix = macPrefix;
		this.mListIconUrl = icon;
		this.mDetailIconUrl = detailIcon;
		this.mDetailBg = detailBg;
	}
	
	public String getDetailBg() {
		return mDetailBg;
	}

	public String getDetailIconUrl() {
		return mDetailIconUrl;
	}

	public String getListIconUrl() {
		return mListIconUrl;
	}

	public String getMacPrefix() {
		return mMacPrefix;
	}

	public void setDetailBg(String detailBg) {
		this.mDetailBg = detailBg;
	}

	public void setDetailIconUrl(String detailIconUrl) {
		this.mDetailIconUrl = detailIconUrl;
	}

	public void setListIconUrl(String listIconUrl) {
		this.mListIconUrl = listIconUrl;
	}

	public void setMacPrefix(String macPrefix) {
		this.mMacPrefix = macPrefix;
	}
	
}
