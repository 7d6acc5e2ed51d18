/*
 * Names image orientations by the string codes "1" to "8" and looks one up by its code.
 */
package com.priviren.xcloud.type;

/**
 * 图片方向
 *
 */
public enum ImageOrientation {
	/**
	 * 未调整
	 */
	NORMAL("1"),
	/**
	 * 水平镜像
	 */
	MIRROR_HORIZONTAL("2"),
	/**
	 *顺时针旋转180度
	 */
	BOTTOM_ROTATE_180("3"),
	/**
	 * 垂直镜像
	 */
	MIRROR_VERTICAL("4"),
	/**
	 * 顺时针旋转270度水平镜像
	 */
	MIRROR_HORIZONTAL_AND_ROTATE_270("5"),
	/**
	 * 顺时针旋转90度
	 */
	RIGHT_ROTATE_90("6"),
	/**
	 * 顺时针旋转90度水平镜像
	 */
	MIRROR_HORIZONTAL_AND_ROTATE_90("7"),
	/**
	 * 顺时针旋转270度
	 */
	LEFT_BOTTOM_ROTATE_270("8"),;
	
	private String value;
	
	private ImageOrientation(String value) {
		this.value = value;
	}
	
	/**
	 * 根据value获取相应的枚举对象
	 * 
	 * @param value
	 * @return
	 */
	public static ImageOrientation getObjectByValue(String value) {
		ImageOrientation[] imageOrientations = ImageOrientation.values();

		for (ImageOrientation imageOrientation : imageOrientations) {
			// Exact string match, so " 3" or "03" find nothing; unmatched or null input gives
			// null, since equals on the stored code just returns false.
			if (imageOrientation.getValue().equals(value)) {
				return imageOrientation;
			}
		}

		return null;
	}
	
	public String getValue() {
		return value;
	}
}
