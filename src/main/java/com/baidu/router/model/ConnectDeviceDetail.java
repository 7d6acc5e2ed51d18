/*
 * Read-only snapshot of one device connected to the router: a MAC address plus name, vendor, Wi-Fi
 * type, uptime, average and current speed, total flow, an access flag and signal intensity. Values
 * come either from a ConnectDeviceDetailJson, whose body.description block supplies everything
 * except the MAC, or straight from constructor arguments. All fields are private and final, so an
 * instance never changes after construction.
 */
package com.baidu.router.model;

import com.baidu.router.stub.ConnectDeviceDetailJson;

public class ConnectDeviceDetail {
	private final String mMac;
	private final String mDeviceName;
	private final String mVendor;
	private final int mWifiType;
	private final long mUpTime;
	private final long mAverageSpeed;
	private final long mCurrentSpeed;
	private final long mTotalFlow;
	private final boolean mAccessRouter;
	private final int mSingnalIntensity;
	
	/**
	 * The MAC comes from the caller, not the JSON. Every other field is read from
	 * json.body.description, so a null json, body or description throws NullPointerException
	 * before the object exists.
	 */
	public ConnectDeviceDetail(String mac, ConnectDeviceDetailJson json) {
		mMac = mac;
		mDeviceName = json.body.description.deviceName;
		mVendor = json.body.description.vendor;
		mWifiType = json.body.description.wifiType;
		mUpTime = json.body.description.upTime;
		mAverageSpeed = json.body.description.averageSpeed;
		mCurrentSpeed = json.body.description.currentSpeed;
		mTotalFlow = json.body.description.totalFlow;
		// The numeric accessRouter flag becomes a boolean: 0 gives false, and any other value,
		// such as 1 or -1, gives true.
		mAccessRouter = (json.body.description.accessRouter != 0);
		mSingnalIntensity = json.body.description.signalIntensity;
	}
	
	/**
	 * Field-by-field constructor for callers that already hold the values. isAccessRouter is
	 * stored as given, with no numeric conversion.
	 */
	public ConnectDeviceDetail(String mac, String deviceName, String vendor,
			int wifiType, long upTime, long averageSpeed, long currentSpeed,
			long totalFlow, boolean isAccessRouter, int singnalIntensity) {
		this.mMac = mac;
		this.mDeviceName = deviceName;
		this.mVendor = vendor;
		this.mWifiType = wifiType;
		this.mUpTime = upTime;
		this.mAverageSpeed = averageSpeed;
		this.mCurrentSpeed = currentSpeed;
		this.mTotalFlow = totalFlow;
		this.mAccessRouter = isAccessRouter;
		this.mSingnalIntensity = singnalIntensity;
	}

	public long getAverageSpeed() {
		return mAverageSpeed;
	}

	public long getCurrentSpeed() {
		return mCurrentSpeed;
	}

	public String getDeviceName() {
		return mDeviceName;
	}

	public String getMac() {
		return mMac;
	}

	public long getTotalFlow() {
		return mTotalFlow;
	}

	public long getUpTime() {
		return mUpTime;
	}

	public String getVendor() {
		return mVendor;
	}

	public int getWifiType() {
		return mWifiType;
	}

	/**
	 * Returns the access flag set by either constructor, the same value printed as mAccessRouter
	 * in toString.
	 */
	public boolean isAccessInternet() {
		return mAccessRouter;
	}
	
	@Override
	public String toString() {
		// Each label is followed directly by its value, with no separator between pairs, so the
		// output runs together as mMac-->xmDeviceName-->y and so on; it is readable in logs but
		// cannot be split back into fields reliably.
		return new StringBuffer()
			.append("mMac-->")
			.append(mMac)
			.append("mDeviceName-->")
			.append(mDeviceName)
			.append("mVendor-->")
			.append(mVendor)
			.append("mWifiType-->")
			.append(mWifiType)
			.append("mUpTime-->")
			.append(mUpTime)
			.append("mAverageSpeed-->")
			.append(mAverageSpeed)
			.append("mCurrentSpeed-->")
			.append(mCurrentSpeed)
			.append("mTotalFlow-->")
			.append(mTotalFlow)
			.append("mAccessRouter-->")
			.append(mAccessRouter)
			.append("mSingnalIntensity-->")
			.append(mSingnalIntensity)
			.toString();
	}
	
}
