/*
 * Holds disk capacity figures and a status for one device key, with plain accessors and an equals
 * that compares values. Total and usable sizes are kept twice, as disk values and as router-opt
 * values, all doubles in whatever unit the caller sets.
 */
package com.priviren.xcloud.domain;

import com.priviren.xcloud.type.DeviceDiskStatus;

/**
 * 网盘磁盘信息
 * 
 */
public class DeviceDiskInfo extends Domain {

	private static final long serialVersionUID = 1L;

	/**
	 * Package-private like the size fields, so classes in this package can read and write them
	 * without the accessors.
	 */
	String key = "";

	double diskSize;

	double usableSize;

	double routerOptTotalSize;

	double routerOptUsableSize;

	/**
	 * Null until setDiskStatus is called; equals compares it by identity, which is exact for enum
	 * constants.
	 */
	private DeviceDiskStatus diskStatus;

	public DeviceDiskInfo() {
	}

	/**
	 * Compares status by identity, key by equals and all four sizes with ==, so every field must
	 * match exactly; id and times from Domain are ignored. A null key on this object throws
	 * NullPointerException, and a NaN size makes an object unequal even to itself, since NaN ==
	 * NaN is false. An object of another type reaches Domain, which does not override equals, so
	 * Object identity decides and the result is false.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj != null) {
			if (obj instanceof DeviceDiskInfo) {
				DeviceDiskInfo info = (DeviceDiskInfo) obj;
				return diskStatus == info.diskStatus && key.equals(info.key)
						&& diskSize == info.diskSize
						&& usableSize == info.usableSize
						&& routerOptTotalSize == info.routerOptTotalSize
						&& routerOptUsableSize == info.routerOptUsableSize;
			} else {
				return super.equals(obj);
			}
		} else {
			return false;
		}

	}

	public double getDiskSize() {
		return diskSize;
	}

	public DeviceDiskStatus getDiskStatus() {
		return diskStatus;
	}

	public String getKey() {
		return key;
	}

	public double getRouterOptTotalSize() {
		return routerOptTotalSize;
	}

	public double getRouterOptUsableSize() {
		return routerOptUsableSize;
	}

	public double getUsableSize() {
		return usableSize;
	}

	public void setDiskSize(double diskSize) {
		this.diskSize = diskSize;
	}

	public void setDiskStatus(DeviceDiskStatus diskStatus) {
		this.diskStatus = diskStatus;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setRouterOptTotalSize(double routerOptTotalSize) {
		this.routerOptTotalSize = routerOptTotalSize;
	}

	public void setRouterOptUsableSize(double routerOptUsableSize) {
		this.routerOptUsableSize = routerOptUsableSize;
	}

	public void setUsableSize(double usableSize) {
		this.usableSize = usableSize;
	}

	@Override
	public String toString() {
		return "DeviceDiskInfo [diskStatus=" + diskStatus + ", key=" + key
				+ ", diskSize=" + diskSize + ", usableSize=" + usableSize
				+ ", routerOptTotalSize=" + routerOptTotalSize
				+ ", routerOptUsableSize=" + routerOptUsableSize + "]";
	}
}
