/*
 * Represents a device disk state by an int code, 1 for normal and 17 to 19 for the other states,
 * the same codes the remote result enums use for disk failures.
 */
package com.priviren.xcloud.type;

/**
 * 设备磁盘状态（正常、未挂载、只读、磁盘空间不足） 
 * 
 */
public enum DeviceDiskStatus {

	/**
	 * 正常
	 */
	STATUS_NORMAL(1),
	
	/**
	 * 未挂载
	 */
	STATUS_NOT_MOUNT(17),
	
	/**
	 * 只读
	 */
	STATUS_READONLY(18),
	
	/**
	 * 磁盘空间不足
	 */
	STATUS_NO_SPACE(19),
	;

	private int value;

	private DeviceDiskStatus(int value) {
		this.value = value;
	}

	/**
	 * 根据value获取相应的枚举对象
	 * 
	 * @param value
	 * @return
	 */
	public static DeviceDiskStatus getObject(int value) {
		DeviceDiskStatus[] deviceDiskStatus = DeviceDiskStatus.values();

		for (DeviceDiskStatus deviceDiskStatu : deviceDiskStatus) {
			if (deviceDiskStatu.getValue() == value) {
				return deviceDiskStatu;
			}
		}

		// Any other code gives null.
		return null;
	}

	public int getValue() {
		return value;
	}
}
