/*
 * Data holder that ties a MAC address to a vendor id, a flag and several logo and background URLs;
 * toString prints it as JSON via Gson.
 */
package com.baidu.routerapi.model;

import com.google.gson.Gson;

public class DeviceVendorInfo {
	public String mac;
	public int vendorId;
	public int flag;
	public String big_logo_url;
	public String small_logo_url;
	public String android_bg;
	public String ios_bg;
	public String web_logo_high;
	public String android_big_logo_url;
	public String ios_logo_url;
	public String ios_big_logo_url;

	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
}
