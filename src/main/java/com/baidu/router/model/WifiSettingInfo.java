/*
 * App-side view of one Wi-Fi band's settings (type, enabled, SSID, password and hidden SSID),
 * converted to and from the API's WifiInfo and passed between Android components as a Parcelable.
 * Here the password is plain text, while WifiInfo holds it Base64-encoded; getFromWifiInfo decodes
 * it and convertToWifiInfo encodes it. Type codes 10 and 11 map to WifiInfo's band constants,
 * enabled maps to WIFI_OPEN or WIFI_CLOSE, and hidden maps to 1 or 0. writeToParcel and CREATOR
 * must handle the same five values in the same order.
 */
package com.baidu.router.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.baidu.router.util.encryption.Base64;
import com.baidu.routerapi.model.WifiInfo;

import java.util.ArrayList;
import java.util.List;

public class WifiSettingInfo implements Parcelable{
    // 2.4G wifi
    public static final int TYPE_WIFI_24 = 10;
    // 5.0G wifi
    public static final int TYPE_WIFI_5 = 11;
    
    /** wifi type */
    private int mType;
    
    /** whether wifi works or not */
    private boolean mEnable;
    
    /** wifi name */
    private String mSsid;
    
    /** wifi password */
    private String mPwd;
    
    /** whether hide ssid or not */
    private boolean mSsidHideEnable;
    
    /**
     * ssidHideEnable is a boxed Boolean that is unboxed on assignment, so passing null throws
     * NullPointerException.
     */
    public WifiSettingInfo(int type, boolean enable, String ssid, String pwd, Boolean ssidHideEnable) {
        mType = type;
        mEnable = enable;
        mSsid = ssid;
        mPwd = pwd;
        mSsidHideEnable = ssidHideEnable;
    }
    
    /**
     * A wifiType other than WifiInfo's two band types leaves mType at 0, which matches neither
     * TYPE constant. The password copied here is still encoded, and getFromWifiInfo replaces it.
     */
    private WifiSettingInfo(WifiInfo source) {
        if (source.wifiType == WifiInfo.TYPE_WIFI_24) {
            mType = TYPE_WIFI_24;
        } else if (source.wifiType == WifiInfo.TYPE_WIFI_5) {
            mType = TYPE_WIFI_5;
        }
        
        mSsid = source.ssid;
        mPwd = source.password;              
        // Only WIFI_OPEN counts as enabled; any other status gives false. Likewise, only
        // ssid_hide_status 1 means hidden, so 0 or 2 both read as visible.
        mEnable = (source.status == WifiInfo.WIFI_OPEN) ? true : false;
        mSsidHideEnable = (source.ssid_hide_status == 1) ? true : false;
    }
    
    /**
     * Convert WifiSettingInfo to WifiInfo
     * @param input WifiSettingInfo
     * @return WifiInfo
     */
    public static WifiInfo convertToWifiInfo(WifiSettingInfo input) {
        WifiInfo output = new WifiInfo();
        // An mType other than 10 or 11, such as the 0 left for an unknown band, leaves
        // output.wifiType as new WifiInfo() set it.
        if (input.mType == TYPE_WIFI_24) {
            output.wifiType = WifiInfo.TYPE_WIFI_24;
        } else if (input.mType == TYPE_WIFI_5) {
            output.wifiType = WifiInfo.TYPE_WIFI_5;
        }
        output.status = input.mEnable ? WifiInfo.WIFI_OPEN : WifiInfo.WIFI_CLOSE;
        output.ssid = input.mSsid;
        // The plain password is Base64-encoded for the API, the reverse of the decoding in
        // getFromWifiInfo.
        output.password = new String(Base64.encode(input.mPwd));
        output.ssid_hide_status = input.mSsidHideEnable ? 1 : 0;
        
        return output;
    }
    
    /**
     * Wraps the single converted WifiInfo in a one-element array for callers that need an array.
     */
    public static WifiInfo[] convertToWifiInfoArray(WifiSettingInfo input) {
        final WifiInfo[] array = new WifiInfo[1];
        array[0] = convertToWifiInfo(input);
        return array;
    }
    
    public static WifiSettingInfo getFromWifiInfo(WifiInfo source) {
        final WifiSettingInfo settingInfo = new WifiSettingInfo(source);
        // An empty or null encoded password becomes "" without decoding. Anything else is
        // Base64-decoded into a String using the platform default charset, replacing the encoded
        // copy the constructor stored.
        if (TextUtils.isEmpty(source.password)) {
            settingInfo.mPwd = "";
        } else {
            settingInfo.mPwd = new String(Base64.decode(source.password));
        }
        return settingInfo;
    }
    
    public static List<WifiSettingInfo> getFromWifiInfoList(List<WifiInfo> source) {
        final List<WifiSettingInfo> result = new ArrayList<WifiSettingInfo>();
        // A null list gives an empty list rather than null. Otherwise the elements are converted
        // in order, one result per input.
        if (null == source) {
            return result;
        }
        for (WifiInfo info : source) {
            final WifiSettingInfo settingInfo = getFromWifiInfo(info);
            result.add(settingInfo);
        }
        
        return result;
    }

    public int getType() {
        return mType;
    }

    public boolean isEnable() {
        return mEnable;
    }

    public String getSsid() {
        return mSsid;
    }

    public String getPwd() {
        return mPwd;
    }
    
    public boolean isSsidHideEnable() {
        return mSsidHideEnable;
    }
    
    /**
     * Reads in the order writeToParcel writes: type, enabled, SSID, password, hidden, with
     * booleans carried as 1 or 0. Java evaluates constructor arguments left to right, which keeps
     * the reads in that order.
     */
    public static final Parcelable.Creator<WifiSettingInfo> CREATOR = new Parcelable.Creator<WifiSettingInfo>() {

        @Override
        public WifiSettingInfo createFromParcel(Parcel source) {
            return new WifiSettingInfo(
                    source.readInt(),
                    (source.readInt() == 1) ? true : false,
                    source.readString(),
                    source.readString(),
                    (source.readInt() == 1) ? true : false);
        }

        @Override
        public WifiSettingInfo[] newArray(int size) {
            return new WifiSettingInfo[size];
        }
        
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mType);
        dest.writeInt(mEnable ? 1 : 0);
        dest.writeString(mSsid);
        dest.writeString(mPwd);
        dest.writeInt(mSsidHideEnable ? 1 : 0);
    }
}
