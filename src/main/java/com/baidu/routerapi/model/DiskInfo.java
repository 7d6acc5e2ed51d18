/*
 * Disk status record: errorCode holds one of the DISK_ or ERR_ constants, the size fields give
 * capacity and usage, and toString builds a readable comma-separated line by hand rather than
 * through JSON.
 */
package com.baidu.routerapi.model;

/**
 * 磁盘信息
 */
public class DiskInfo {

	/**
	 * Zero means the disk was read fine; every failure state is negative.
	 */
	public static final int DISK_OK = 0;
	public static final int DISK_GET_FAILED = -1;
	public static final int ERR_NO_DISK = -2; // 没有检测到U盘
	public static final int ERR_NO_DISK_AND_ILLEGAL_UNMOUNT = -3; // 没有检测到U盘，并且U盘非法拔出

	public String disk; // 磁盘名
	public int errorCode; // 磁盘的状态
	public long totalSize; // 磁盘总大小
	public long usedSize; // 已经使用
	public String path; // 路径

	public String getDisk() {
		return disk;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getPath() {
		return path;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public long getUsedSize() {
		return usedSize;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("errorCode:")
				.append(errorCode)
				.append(", ")
				.append("totlSize:")
				.append(totalSize)
				.append(", ")
				.append("usedSize:")
				.append(usedSize)
				.append(", ")
				.append("disk: ")
				.append(disk)
				.append(", ")
				.append("path: ")
				.append(path);
		return builder.toString();
	}
};
