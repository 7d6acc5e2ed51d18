package com.priviren.xcloud.constant;

/**
 * 路由常量
 */
public class RouterConstant {
	/** 路由器root帐号的默认密码 */
	public static final String ROUTER_DEFAULT_PASSOWRD = "admin";
}
