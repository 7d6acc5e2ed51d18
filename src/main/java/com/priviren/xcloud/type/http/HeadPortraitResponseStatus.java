/*
 * Maps the integer codes returned by avatar (head portrait) operations to enum constants. Positive
 * codes mark the three kinds of success and negative codes mark errors. getTypeByValue scans every
 * constant in declaration order and returns null when no code matches, so callers must check for
 * null.
 */
package com.priviren.xcloud.type.http;

/**
 * @description 用户头像操作的返回值
 */
public enum HeadPortraitResponseStatus {
	/**
	 * 1.成功
	 */
	CHECK_SUCCESS(1),
	/**
	 * 2.成功
	 */
	UPLOAD_SUCCESS(2),
	/**
	 * 3.成功
	 */
	GET_SUCCESS(3),
	/**
	 * 4.用户名或密码错误
	 */
	NAME_OR_PASSWORD_ERROR(-1),
	/**
	 * 5.校验码错误
	 */
	UPLOAD_CHECK_CODE_ERROR(-2),
	/**
	 * 6.用户图片地址不存在
	 */
	USER_PIC_NOT_EXIST(-3),
	/**
	 * 7.图片格式错误
	 */
	IMAGE_FORMAT_ERROR(-4),
	/**
	 * 8.图片不合格大小
	 */
	IMAGE_SIZE_ERROR(-5),
	/**
	 * -500.请求错误
	 */
	ASK_ERROR(-500);

    private int value;

    HeadPortraitResponseStatus(int value) {
        this.value = value;
    }

    public static HeadPortraitResponseStatus getTypeByValue(int value) {
        for (HeadPortraitResponseStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }

}
