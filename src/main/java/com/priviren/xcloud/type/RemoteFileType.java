package com.priviren.xcloud.type;

/**
 * 远程设备上文件的类型
 * 
 * 0:文件夹 1:图片 2:音频 3:视频 4:文档 5:应用程序(.app,.exe) 6:其他
 */
public enum RemoteFileType {
	// 文件夹
	TYPE_DIR(0),
	// 图片
	TYPE_IMAGE(1),
	// 音频
	TYPE_AUDIO(2),
	// 视频
	TYPE_VIDEO(3),
	// 文档
	TYPE_DOCUMENT(4),
	// 应用程序
	TYPE_APPLICATION(5),
	// 其他类型
	TYPE_OTHER(6);

	private int value;

	private RemoteFileType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Only 0 to 6 match; other values yield null rather than TYPE_OTHER.
	 */
	public static RemoteFileType getObject(int value) {
		for (RemoteFileType object : RemoteFileType.values()) {
			if (object.value == value) {
				return object;
			}
		}
		return null;
	}
}
