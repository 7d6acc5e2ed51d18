/*
 * Maps the int codes returned by a remote asynchronous file operation to constants, covering plain
 * success, still-operating and finished states and a set of failures. Codes are not contiguous:
 * most run from 1 to 12, and -1, -5, 18 and 19 are also used.
 */
package com.priviren.xcloud.type;

/**
 * 异步文件操作远程后的返回结果类型
 * 
 */
public enum AsynFileOperateRemoteResultType {

	/**
	 * 成功执行
	 */
	TYPE_SUCCESS(1), 
	/**
	 * 失败:任务ID不存在
	 */
	TYPE_FAILED_TASK_ID_NOT_EXISTS(2),
	/**
	 * 失败:目标地址有相同名称文件
	 */
	TYPE_FAILED_HAS_DUPLICATION_NAME(3), 
	/**
	 * 失败:未挂载存储设备
	 */
	TYPE_FAILED_NOT_MOUNT_STORAGE_DEVICE(4),
	/**
	 * 失败:目录不可被替换
	 */
	TYPE_FAILED_CANT_REPLACE(5),
	/**
	 * 失败:目录不可被删除
	 */
	TYPE_FAILED_CANT_DELETE(6), 
	/**
	 * 成功但仍在操作中
	 */
	TYPE_SUCCESS_OPERATING(7), 
	/**
	 * 成功并且操作已经完成
	 */
	TYPE_SUCCESS_OPERATION_FINISH(8),
	/**
	 * 失败:目标目录不存在
	 */
	TYPE_FAILED_DEST_DIR_NOT_EXISTS(9), 
	/**
	 * 失败:网络错误
	 */
	TYPE_FAILED_ERROR_NET(-1), 
	/**
	 * 失败:参数错误
	 */
	TYPE_FAILED_ERROR_PARAMS(-5),
	/**
	 * 失败:目标文件不存在
	 */
	TYPE_FAILED_DEST_FILE_NOT_EXISTS(10), 
	/**
	 * 失败:其他错误
	 */
	TYPE_FAILED_ERROR_OTHERS(11),
	/**
	 * 失败:忽略错误继续操作
	 */
	TYPE_FAILED_ERROR_IGNORE(12),
	/**
	 * 磁盘只读
	 */
	TYPE_DISK_READONLY(18),
	
	/**
	 * 磁盘空间不足
	 */
	TYPE_DISK_NO_SPACE(19),
	;

	private int value;

	private AsynFileOperateRemoteResultType(int value) {
		this.value = value;
	}

	/**
	 * 根据value获取相应的枚举对象
	 * 
	 * @param value
	 * @return
	 */
	public static AsynFileOperateRemoteResultType getObject(int value) {
		// Linear search over values(); a code with no constant, such as 0 or 13, gives null rather
		// than a failure constant, unlike the copy and create-folder lookups.
		AsynFileOperateRemoteResultType[] types = AsynFileOperateRemoteResultType.values();

		for (AsynFileOperateRemoteResultType type : types) {
			if (type.getValue() == value) {
				return type;
			}
		}

		return null;
	}

	public int getValue() {
		return value;
	}
}
