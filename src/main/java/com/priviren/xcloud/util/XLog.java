package com.priviren.xcloud.util;

import android.util.Log;

import com.priviren.xcloud.constant.PublicConstant;

/***
 * 系统日志打印类, 单位级别按照系统全局常量配置
 * 用于debug系统运行信息的打印, 不涉及用户流程信息的打印
 ***/
public final class XLog {

	/**
	 * @Description 记录debug信息
	 * @param point 信息点
	 * @param msg 信息内容
	 ***/
	public static void d(String point, String msg){
		// Every method here logs only when PublicConstant.DEBUGABLE is true. Otherwise even errors
		// are dropped.
		if (PublicConstant.DEBUGABLE){
			Log.d(point, msg);
		}
	}
	
	/**
	 * @Description 记录debug信息
	 * @param msg 信息内容
	 ***/
	public static void d(String msg) {
		if (PublicConstant.DEBUGABLE) {
			// The one-argument forms always use the tag "xCloud".
			Log.d("xCloud", msg);
		}
	}
	
	/**
	 * @Description 记录error信息
	 * @param point 信息点
	 * @param msg 信息内容
	 ***/
	public static void e(String point, String msg){
		if (PublicConstant.DEBUGABLE){
			Log.e(point, msg);
		}
	}
	
	/**
	 * @Description 记录error信息
	 * @param msg 信息内容
	 ***/
	public static void e(String msg) {
		if (PublicConstant.DEBUGABLE) {
			Log.e("xCloud", msg);
		}
	}
	
	/**
	 * @Description 记录info信息
	 * @param point 信息点
	 * @param msg 信息内容
	 ***/
	public static void i(String point, String msg){
		if (PublicConstant.DEBUGABLE){
			Log.i(point, msg);
		}
	}
	
	/**
	 * @Description 记录info信息
	 * @param msg 信息内容
	 ***/
	public static void i(String msg) {
		if (PublicConstant.DEBUGABLE) {
			Log.i("xCloud", msg);
		}
	}

}
