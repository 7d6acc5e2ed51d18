/*
 * Identifies the kind of a transfer task by the codes 0 to 8 and classifies which kinds are
 * synchronisation tasks. getObjectByValue turns a stored code into a constant, and isSynTask then
 * decides on that constant.
 */
package com.priviren.xcloud.type;

/**
 * 传输任务的类型
 * 0:普通
 * 1:同步图片
 * 2:即时拍照（快速备份图片）
 * 3:文件夹
 * 4:索云享下载
 * 5:隐藏文件
 * 6:同步通话记录
 * 7:同步通讯录
 * 8:同步取证文件集
 */
public enum TransmissionTaskType {
	// 普通
	TASK_TYPE_ORDINARY(0),
	// 同步图片
	TASK_TYPE_SYNCHRONIZATION_IMAGE(1),
	// 即时拍照
	TASK_TYPE_INSTANT_TAKE_PHOTO(2),
	// 文件夹
	TASK_TYPE_FOLDER(3),
	// 索云享下载
	TASK_XCLOUD_SHARE_DOWNLOAD(4),
	// 隐藏文件
	TASK_HIDDEN(5),
	// 同步通话记录
	TASK_TYPE_SYNCHRONIZATION_MSG(6),
	// 同步通讯录
	TASK_TYPE_SYNCHRONIZATION_ADDRESSLIST(7),
	// 同步取证文件集
	TASK_TYPE_SYNCHRONIZATION_FOLDER_FILE(8);

	private int value;

	private TransmissionTaskType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	public static TransmissionTaskType getObjectByValue(int value) {
		for (TransmissionTaskType object : TransmissionTaskType.values()) {
			if (object.value == value) {
				return object;
			}
		}
		// Codes outside 0 to 8 return null, and isSynTask(null) returns false, so an unknown code
		// is treated as not being a sync task.
		return null;
	}
    
    /**
     * 判断所给的任务类型是否是同步任务
     */
    public static boolean isSynTask(TransmissionTaskType taskType) {
        // Four types count as sync: images (1), call records (6), address list (7) and folder file
        // sets (8). Ordinary, instant photo, folder, share download and hidden tasks (0, 2 to 5)
        // do not; identity comparison works because each enum constant is a single instance.
        if (taskType == TASK_TYPE_SYNCHRONIZATION_IMAGE
                || taskType == TASK_TYPE_SYNCHRONIZATION_MSG
                || taskType == TASK_TYPE_SYNCHRONIZATION_ADDRESSLIST
                || taskType == TASK_TYPE_SYNCHRONIZATION_FOLDER_FILE) {
            return true;
        }
        return false;
    }
}
