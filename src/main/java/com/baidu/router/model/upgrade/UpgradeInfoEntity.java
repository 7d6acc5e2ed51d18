/*
 * Wraps the SDK's UpgradeInfo answer and turns its raw fields into what the upgrade screens ask
 * for: two availability checks, the firmware version code the new app needs, and the app and
 * firmware texts and app URL. It becomes Parcelable by writing the wrapped UpgradeInfo as a nested
 * Parcelable, so UpgradeInfo itself must be Parcelable for the cast in the creator to hold.
 */
package com.baidu.router.model.upgrade;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.routerapi.model.UpgradeInfo;

/**
 * The update check's answer for the app and the router firmware, as the screens read it. A flag
 * of 1 means that update is available; app_need_daemon_new is the firmware version code the new
 * app needs.
 */
public class UpgradeInfoEntity implements Parcelable {

    private final UpgradeInfo mInfo;

    public UpgradeInfoEntity(UpgradeInfo info) {
        mInfo = info;
    }

    public boolean isAppUpgradeAvailable() {
        // Only the exact value 1 counts; 0 or any other value reads as no update. The firmware
        // check below uses the same rule.
        return mInfo.app_update_flag == 1;
    }

    public boolean isRouterUpgradeAvailable() {
        return mInfo.fir_update_flag == 1;
    }

    public int getAppNewNeedRouterVersionCode() {
        return mInfo.app_need_daemon_new;
    }

    public String getAppVersionName() {
        return mInfo.app_version_name;
    }

    public String getAppDescription() {
        return mInfo.app_description;
    }

    public String getAppUrl() {
        return mInfo.app_url;
    }

    public String getRouterVersionName() {
        return mInfo.fir_version;
    }

    public String getRouterDescription() {
        return mInfo.fir_description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The creator reads it back with UpgradeInfo's own class loader, which unparcelling needs
        // in order to find that class.
        dest.writeParcelable(mInfo, flags);
    }

    public static final Parcelable.Creator<UpgradeInfoEntity> CREATOR = new Parcelable.Creator<UpgradeInfoEntity>() {
        @Override
        public UpgradeInfoEntity createFromParcel(Parcel source) {
            return new UpgradeInfoEntity((UpgradeInfo) source.readParcelable(UpgradeInfo.class.getClassLoader()));
        }

        @Override
        public UpgradeInfoEntity[] newArray(int size) {
            return new UpgradeInfoEntity[size];
        }
    };
}
