/*
 * Wi-Fi settings record for one band that can travel as a Parcelable; the TYPE_ and WIFI_
 * constants name the wifiType and status values.
 */
package com.baidu.routerapi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class WifiInfo implements Parcelable {
	public static final int TYPE_WIFI_24 = 0;
	public static final int TYPE_WIFI_5 = 1;
	public static final int WIFI_CLOSE = 0;
	public static final int WIFI_OPEN = 1;

	public String ssid;
	public int wifiType; // 0:2.4G, 1:5G
    public int ssid_hide_status; 
	public String password;
	public int status; // 1打开，0关闭

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order is ssid, wifiType, password, status, ssid_hide_status, which differs from
		// declaration order; createFromParcel must read in this same order.
		dest.writeString(ssid);
		dest.writeInt(wifiType);
		dest.writeString(password);
		dest.writeInt(status);
		dest.writeInt(ssid_hide_status);
	}

	@Override
	public String toString() {
		return new Gson().toJson(this);
	}

	/**
	 * Android's factory for rebuilding WifiInfo from a Parcel; each read mirrors one write in
	 * writeToParcel.
	 */
	public static final Parcelable.Creator<WifiInfo> CREATOR = new Parcelable.Creator<WifiInfo>() {

		@Override
		public WifiInfo createFromParcel(Parcel source) {
			WifiInfo info = new WifiInfo();
			info.ssid = source.readString();
			info.wifiType = source.readInt();
			info.password = source.readString();
			info.status = source.readInt();
			info.ssid_hide_status = source.readInt();
			return info;
		}

		@Override
		public WifiInfo[] newArray(int size) {
			return new WifiInfo[size];
		}
	};
}
