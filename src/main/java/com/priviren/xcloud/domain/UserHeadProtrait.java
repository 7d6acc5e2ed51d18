/*
 * Links a user name to the local file and the remote path of that user's head portrait, with the
 * table and column names for storing the link. The name is lowercased when set, the same rule User
 * applies, so both records hold the same form of a name.
 */
package com.priviren.xcloud.domain;

import android.text.TextUtils;

/**
 * 用户头像
 *
 */
public class UserHeadProtrait extends Domain {

	private static final long serialVersionUID = 1L;

	/** 数据表 */
	public static final String TABLE_USER_HEAD_PORTRAIT = "t_user_head_portrait";

	/** 数据库表的主键 */
	public static final String ID = "id";

	/** 用户名 */
	public static final String USER_NAME = "user_name";

	/** 本地文件路径 */
	public static final String USER_LOCAL_FILE_PATH = "user_local_file_path";

	/** 用户头像远程路径 */
	public static final String USER_HEAD_PORTRAIT_PATH = "user_head_portrait_path";

	/** 用户名 */
	private String userName;

	/** 对应本地文件路径 */
	private String localFilePath;

	/** 用户头像远程路径 */
	private String userHeadPortraitPath;

	/**
	 * Name and both paths stay null until set.
	 */
	public UserHeadProtrait() {
	}

	/**
	 * Null or empty names are stored unchanged; others are lowercased, so Bob becomes bob.
	 */
	public UserHeadProtrait(String userName) {
		this.userName = (!TextUtils.isEmpty(userName)) ? userName.toLowerCase()
				: userName;
	}

	public String getLocalFilePath() {
		return localFilePath;
	}

	public String getUserHeadPortraitPath() {
		return userHeadPortraitPath;
	}

	public String getUserName() {
		return userName;
	}

	public void setLocalFilePath(String localFilePath) {
		this.localFilePath = localFilePath;
	}

	public void setUserHeadPortraitPath(String headPortraitPath) {
		this.userHeadPortraitPath = headPortraitPath;
	}

	public void setUserName(String userName) {
		this.userName = (!TextUtils.isEmpty(userName)) ? userName.toLowerCase()
				: userName;
	}

	@Override
	public String toString() {
		return "User [userName=" + userName + ", localFilePath="
				+ localFilePath + ", userHeadPortraitPath="
				+ userHeadPortraitPath + "]";
	}

}
