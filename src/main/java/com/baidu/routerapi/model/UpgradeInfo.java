/*
 * Upgrade check result for the app_ and fir_ fields that can be passed between Android components
 * as a Parcelable. writeToParcel writes five strings then four ints, and CREATOR reads them back
 * in exactly that order; the two lists must change together or values land in the wrong fields.
 */
package com.baidu.routerapi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * 升级信息
 */
public class UpgradeInfo implements Parcelable {

	public String app_url;
	public String app_version_name;
	public String app_description;
	public String fir_version;
	public String fir_description;
	public int app_update_flag;
	public int fir_update_flag;
	
	public int app_need_daemon_new;
	public int app_need_daemon_now;
	

	@Override
	public String toString() {
		return new Gson().toJson(this);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(app_url);
		dest.writeString(app_version_name);
		dest.writeString(app_description);
		dest.writeString(fir_version);
		dest.writeString(fir_description);
		dest.writeInt(app_update_flag);
		dest.writeInt(fir_update_flag);
		dest.writeInt(app_need_daemon_new);
		dest.writeInt(app_need_daemon_now);
	}

	/**
	 * Required static factory that Android uses to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator<UpgradeInfo> CREATOR = new Parcelable.Creator<UpgradeInfo>() {

		@Override
		public UpgradeInfo createFromParcel(Parcel source) {
			UpgradeInfo upgradeinfo = new UpgradeInfo();
			upgradeinfo.app_url = source.readString();
			upgradeinfo.app_version_name = source.readString();
			upgradeinfo.app_description = source.readString();
			upgradeinfo.fir_version = source.readString();
			upgradeinfo.fir_description = source.readString();
			upgradeinfo.app_update_flag = source.readInt();
			upgradeinfo.fir_update_flag = source.readInt();
			upgradeinfo.app_need_daemon_new = source.readInt();
			upgradeinfo.app_need_daemon_now = source.readInt();
			return upgradeinfo;
		}

		@Override
		public UpgradeInfo[] newArray(int size) {
			return new UpgradeInfo[size];
		}

	};
}
