/*
 * Wraps one connected device's fields for the device screens and passes them between screens as a
 * Parcelable. It is filled from either the router SDK's DeviceInfo or the ConnectDeviceJson
 * description. The two sources differ in one field: the JSON description carries isCurrDevice
 * itself, while the DeviceInfo path works it out by comparing the device's IP with the phone's
 * current wifi address. The display getters turn the raw numbers into text: link type to a label,
 * speed and flow through UnitConversion, and up time to hours and minutes. Only the nickname can
 * change after construction.
 */
package com.baidu.router.model;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.router.RouterApplication;
import com.baidu.router.stub.ConnectDeviceJson;
import com.baidu.router.util.UnitConversion;
import com.baidu.routerapi.model.DeviceInfo;

/**
 * A device connected to the router, as the device screens show it. Linked type 2 is a cable;
 * other types are wifi (1: 5G, else 2.4G). Speeds are bytes per second, total flow is in MB and
 * up time in seconds. IsCurrDevice is 1 for the phone itself (the device whose address is the
 * phone's wifi address).
 */
public class ConnectDevice implements Parcelable {

    public static final int LINKED_TYPE_WIRE = 2;
    public static final int LINKED_TYPE_5G = 1;

    private final String mMac;
    private final String mIp;
    private final String mDeviceName;
    private String mNickName;
    private final String mVendor;
    private final int mLinkedType;
    private final long mUpTime;
    private final long mTotalFlow;
    private final long mCurrentSpeed;
    private final long mAverageSpeed;
    private final int mRouterAccessable;
    private final int mDiskAccessable;
    private final int mInternetAccessable;
    private final int mIsCurrDevice;

    public ConnectDevice(DeviceInfo info) {
        mMac = info.mac;
        mIp = info.ip;
        mDeviceName = info.deviceName;
        mNickName = info.nickName;
        mVendor = info.vendor;
        mLinkedType = info.type;
        mUpTime = info.upTime;
        mTotalFlow = info.totalFlow;
        mCurrentSpeed = info.currentSpeed;
        mAverageSpeed = info.averageSpeed;
        mRouterAccessable = info.accessRouter;
        mDiskAccessable = info.accessDisk;
        mInternetAccessable = info.accessInternet;
        // Worked out once, at construction, from the phone's wifi address at that moment; a null
        // IP gives 0.
        mIsCurrDevice = isPhoneAddress(info.ip) ? 1 : 0;
    }

    public ConnectDevice(ConnectDeviceJson.Description description) {
        mMac = description.mac;
        mIp = description.ip;
        mDeviceName = description.deviceName;
        mNickName = description.nickName;
        mVendor = description.vendor;
        mLinkedType = description.type;
        mUpTime = description.upTime;
        mTotalFlow = description.totalFlow;
        mCurrentSpeed = description.currentSpeed;
        mAverageSpeed = description.averageSpeed;
        mRouterAccessable = description.accessRouter;
        mDiskAccessable = description.accessDisk;
        mInternetAccessable = description.accessInternet;
        mIsCurrDevice = description.isCurrDevice;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so adding or reordering a
     * field means changing both methods.
     */
    private ConnectDevice(Parcel in) {
        mMac = in.readString();
        mIp = in.readString();
        mDeviceName = in.readString();
        mNickName = in.readString();
        mVendor = in.readString();
        mLinkedType = in.readInt();
        mUpTime = in.readLong();
        mTotalFlow = in.readLong();
        mCurrentSpeed = in.readLong();
        mAverageSpeed = in.readLong();
        mRouterAccessable = in.readInt();
        mDiskAccessable = in.readInt();
        mInternetAccessable = in.readInt();
        mIsCurrDevice = in.readInt();
    }

    public static final Parcelable.Creator<ConnectDevice> CREATOR = new Parcelable.Creator<ConnectDevice>() {
        @Override
        public ConnectDevice createFromParcel(Parcel source) {
            return new ConnectDevice(source);
        }

        @Override
        public ConnectDevice[] newArray(int size) {
            return new ConnectDevice[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any of the strings may be null; Parcel's writeString and readString carry null through.
        dest.writeString(mMac);
        dest.writeString(mIp);
        dest.writeString(mDeviceName);
        dest.writeString(mNickName);
        dest.writeString(mVendor);
        dest.writeInt(mLinkedType);
        dest.writeLong(mUpTime);
        dest.writeLong(mTotalFlow);
        dest.writeLong(mCurrentSpeed);
        dest.writeLong(mAverageSpeed);
        dest.writeInt(mRouterAccessable);
        dest.writeInt(mDiskAccessable);
        dest.writeInt(mInternetAccessable);
        dest.writeInt(mIsCurrDevice);
    }

    /** Whether ip is the phone's own wifi address. */
    private static boolean isPhoneAddress(String ip) {
        WifiManager wifi = (WifiManager) RouterApplication.getInstance().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (ip == null || wifi == null || wifi.getConnectionInfo() == null) {
            return false;
        }
        // WifiManager packs the IPv4 address with the first octet in the lowest byte, so the
        // octets are taken from the low end: 0x0501A8C0 gives 192.168.1.5. The & 0xff mask keeps
        // each octet in 0 to 255 even when the shift of a negative int brings in sign bits.
        int a = wifi.getConnectionInfo().getIpAddress();
        String phone = (a & 0xff) + "." + ((a >> 8) & 0xff) + "." + ((a >> 16) & 0xff) + "." + ((a >> 24) & 0xff);
        // Plain string equality, so an address written with leading zeros or extra spaces does not
        // match.
        return ip.equals(phone);
    }

    public int IsCurrDevice() {
        return mIsCurrDevice;
    }

    public String getMac() {
        return mMac;
    }

    public String getIp() {
        return mIp;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public String getNickName() {
        return mNickName;
    }

    public void setNickName(String nickName) {
        mNickName = nickName;
    }

    public String getVendor() {
        return mVendor;
    }

    public int getLinkedType() {
        return mLinkedType;
    }

    /** 1: may use the router's admin, 0: blocked. */
    public int getRouterAccessable() {
        return mRouterAccessable;
    }

    public String getDisplayLinkedType() {
        // Any type other than 2 and 1, including 0 or an unknown code, is shown as 2.4G.
        if (mLinkedType == LINKED_TYPE_WIRE) {
            return "Wired";
        }
        return mLinkedType == LINKED_TYPE_5G ? "5G WiFi" : "2.4G WiFi";
    }

    public String getDisplayCurrSpeed() {
        return UnitConversion.convertSpeed(mCurrentSpeed);
    }

    public String getDisplayTotalFlow() {
        // Total flow is kept in MB, so it is scaled to bytes first: 3 becomes 3,145,728 before
        // UnitConversion formats it.
        return UnitConversion.convertSize(mTotalFlow * 1024L * 1024L);
    }

    /** Up time as "2h 5m" (or "5m" under an hour). */
    public String getDisplayUpTime() {
        // Seconds become whole minutes and then hours, with the remainder dropped. For example,
        // 7,500 s is 125 minutes, that is 2 h and 5 m, which gives "2h 5m". Anything under 60 s
        // gives "0m".
        long minutes = mUpTime / 60;
        long hours = minutes / 60;
        minutes %= 60;
        return hours > 0 ? hours + "h " + minutes + "m" : minutes + "m";
    }
}
