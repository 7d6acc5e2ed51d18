/*
 * Wraps the router's list of mounted USB devices, each a RouterMontedUsbDevice carrying an alias,
 * a device name and a group id. The list starts as an empty ArrayList, and getMountedList hands
 * back that same list, so callers may add entries to it directly.
 */
package com.priviren.xcloud.domain.router.basic;

import com.priviren.xcloud.domain.Domain;
import com.priviren.xcloud.domain.router.RouterBaseResponse;

import java.util.ArrayList;
import java.util.List;

public class RouterMountedUsbList extends RouterBaseResponse {

	private static final long serialVersionUID = 1L;

	public static class RouterMontedUsbDevice extends Domain {

		private static final long serialVersionUID = 1L;
		/**
		 * Alias and device name default to the empty string, so unset names read as "" rather than
		 * null.
		 */
		private String aliasName = "";// USB设备别名
		private String deviceName = "";// USB设备名称
		private int groupId;// USB设备组ID
		private int encodingType;// USB设备编码方式

		public RouterMontedUsbDevice() {
			super();
		}

		public String getAliasName() {
			return aliasName;
		}

		public String getDeviceName() {
			return deviceName;
		}

		public int getGroupId() {
			return groupId;
		}

		public void setAliasName(String aliasName) {
			this.aliasName = aliasName;
		}

		public void setDeviceName(String deviceName) {
			this.deviceName = deviceName;
		}

		public void setGroupId(int groupId) {
			this.groupId = groupId;
		}
	}

	/**
	 * The keys do not follow the field names: "DevName" pairs with deviceName, "Index" with
	 * groupId and "CodeType" with encodingType.
	 */
	public static final String KEY_RESPONSE_LIST = "List";// USB设备列表
	public static final String KEY_RESPONSE_ALIAS_NAME = "AliasName";// USB设备别名
	public static final String KEY_RESPONSE_DEVICE_NAME = "DevName";// USB设备名称
	public static final String KEY_RESPONSE_GROUP_ID = "Index";// USB设备组ID
	public static final String KEY_RESPONSE_ENCODING_TYPE = "CodeType";// USB设备编码方式

	private List<RouterMontedUsbDevice> mountedList = new ArrayList<RouterMontedUsbDevice>();

	public RouterMountedUsbList() {
		super();
	}

	public List<RouterMontedUsbDevice> getMountedList() {
		return mountedList;
	}

	/**
	 * Replaces the list reference outright; passing null makes getMountedList return null.
	 */
	public void setMountedList(List<RouterMontedUsbDevice> mountedList) {
		this.mountedList = mountedList;
	}
}
