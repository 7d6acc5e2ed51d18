package com.priviren.xcloud.type;

/**
 * 传输状态
 * 
 * SUCCESS: 下载或上传成功
 * TRANSMITING: 下载或上传中
 * WAITING: 等待下载或上传
 * FAILED_NET_ERROR: 网络异常
 * FAILED_PAUSED_BY_USER: 用户暂停下载或上传
 * FAILED_NOT_TRANSFER_AGAIN: 被设为不再传输
 * FAILED_LOCAL_STORAGE_DEVICE_NO_SPACE: 本地存储空间不足
 * FAILED_REMOTE_STORAGE_DEVICE_NO_SPACE: 远程设备存储空间不足
 * FAILED_REMOTE_STORAGE_DEVICE_NOT_MOUNT: 远程设备存储设备未挂载
 * FAILED_REMOTE_STORAGE_DEVICE_READONLY: 远程设备存储设备只读
 * FAILED_REMOTE_FILE_NOT_EXIST: 远程设备上的文件或目录不存在
 * FAILED_USER_ERROR: 用户错误（非管理员用户不可用）
 * FAILED_NO_JURISDICTION: 无权限
 * FAILED_LOCAL_FILE_NOT_EXIST: 本地文件不存在 
 */
public enum TransmissionStatus {
    /**
     * Codes count down from 100: 100 success, 99 transferring, 98 waiting, 87 to 97 failures, and
     * 0 unknown.
     */
    SUCCESS(100),
    TRANSMITING(99),
    WAITING(98),
    FAILED_NET_ERROR(97), 
    FAILED_PAUSED_BY_USER(96), 
    FAILED_NOT_TRANSFER_AGAIN(95), 
    FAILED_LOCAL_STORAGE_DEVICE_NO_SPACE(94),
    FAILED_REMOTE_STORAGE_DEVICE_NO_SPACE(93), 
    FAILED_REMOTE_STORAGE_DEVICE_NOT_MOUNT(92),
    FAILED_REMOTE_STORAGE_DEVICE_READONLY(91),
    FAILED_REMOTE_FILE_NOT_EXIST(90),
    FAILED_USER_ERROR(89),
    FAILED_NO_JURISDICTION(88),
    FAILED_LOCAL_FILE_NOT_EXIST(87),
    UNKNOW(0);
    private int value;

    private TransmissionStatus(int value) {
	this.value = value;
    }

    public int getValue() {
	return value;
    }

    /**
     * Values outside these, such as 86 or 1, yield null rather than UNKNOW.
     */
    public static TransmissionStatus getObjectByValue(int value) {
	for (TransmissionStatus object : TransmissionStatus.values()) {
	    if (object.value == value) {
		return object;
	    }
	}
	return null;
    }
}
