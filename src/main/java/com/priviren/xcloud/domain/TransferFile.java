/*
 * Abstract view of one upload or download task for the transfer code to read. It covers the file
 * name and size, progress and speed, the failure count against its maximum, the destination device
 * key, and the task's status and type, all supplied by subclasses.
 */
package com.priviren.xcloud.domain;

import com.priviren.xcloud.type.TransmissionStatus;
import com.priviren.xcloud.type.TransmissionTaskType;

/**
 * 传输文件基类: 上传文件和下载文件
 */
public abstract class TransferFile extends Domain {

	private static final long serialVersionUID = 1L;

	public abstract String getDestDeviceKey();

	public abstract int getFailedMaxTimes();

	public abstract int getFailedTimes();

	public abstract String getFileName();

	public abstract long getFileSize();

	public abstract String getKey();

	public abstract int getTransferId();

	public abstract long getTransferSpeed();

	public abstract long getTransferredFileSize();

	public abstract int getTransferredPercent();

	public abstract TransmissionStatus getTransmissionStatus();

	public abstract TransmissionTaskType getTransmissionTaskType();
}
