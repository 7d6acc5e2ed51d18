/*
 * Holds a login account's name, password, login count, last login time and online and tourist
 * flags, with the table and column names for storing them. The user name is lowercased whenever it
 * is set through the constructor or the setter, so a name typed in any case is held in one form.
 */
package com.priviren.xcloud.domain;

import android.text.TextUtils;

import java.util.Date;

/**
 * 用户信息
 */
public class User extends Domain {

	private static final long serialVersionUID = 1L;

	/** 数据表 */
	public static final String TABLE_USER = "t_user";

	/** 数据库表的主键 */
	public static final String ID = "id";

	/** 用户名 */
	public static final String USER_NAME = "user_name";

	/** 密码 */
	public static final String USER_PASSWORD = "user_password";

	/** 用户创建时间 */
	public static final String USER_CREATE_DATE = "user_create_date";

	/** 用户最后登录时间 */
	public static final String USER_LAST_LOGIN_DATE = "user_last_login_date";

	/** 登录次数 */
	public static final String USER_LOGIN_TIMER = "user_login_timer";

	/** 用户名 */
	private String userName;

	/** 密码 */
	private String password;

	/** 登录次数 */
	private int loginTimer;

	/** 最后登录时间 */
	private Date lastLoginTime;

	/** 是否在线 */
	private boolean isOnline;

	/** 是否为游客 */
	private boolean isTourist;

	/**
	 * Leaves every field at its default: null name and password, zero count, both flags false.
	 */
	public User() {
	}

	/**
	 * count becomes loginTimer; a null or empty name is kept as is, which keeps toLowerCase from
	 * running on null.
	 */
	public User(String userName, String password,
			int count, Date lastLoginTime) {

		this.userName = (!TextUtils.isEmpty(userName)) ? userName.toLowerCase()
				: userName;
		this.password = password;
		this.loginTimer = count;
		this.lastLoginTime = lastLoginTime;

	}

	public Date getLastLoginTime() {
		return lastLoginTime;
	}

	public int getLoginTimer() {
		return loginTimer;
	}

	public String getPassword() {
		return password;
	}

	public String getUserName() {
		return userName;
	}

	public boolean isOnline() {
		return isOnline;
	}

	public boolean isTourist() {
		return this.isTourist;
	}

	public void setLastLoginTime(Date lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	public void setLoginTimer(int loginTimer) {
		this.loginTimer = loginTimer;
	}

	public void setOnline(boolean isOnline) {
		this.isOnline = isOnline;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setTourist(boolean isTourist) {
		this.isTourist = isTourist;
	}

	/**
	 * Same lowercasing rule as the constructor: Alice is held as alice.
	 */
	public void setUserName(String userName) {
		this.userName = (!TextUtils.isEmpty(userName)) ? userName.toLowerCase()
				: userName;
	}

	@Override
	public String toString() {
		// The password is printed as six asterisks when present and as null when absent, so
		// logging this object does not show it.
		return "User [userName=" + userName + ", password=" + (password == null ? null : "******")
				+ ", loginTimer=" + loginTimer + ", lastLoginTime="
				+ lastLoginTime + ", isOnline=" + isOnline + ", isTourist="
				+ isTourist + "]";
	}

}
