/*
 * Lazily creates one shared BaiduRouterImpl from the application context rather than the context
 * passed in. The method is synchronized so that concurrent first calls cannot build two.
 */
package com.baidu.routerapi;

import android.content.Context;

/**
 * 该类用户生BaiduRouter对象，职责：
 * <p>1）生产BaiduRouter对象
 * 
 * @see BaiduRouter
 *
 */
public final class BaiduRouterFactory {
	//BaiduRouter的对象，全局单例
	private static BaiduRouter instance;
	
	private BaiduRouterFactory(){}
	
	/**
	 * 获取BaiduRouter的实例
	 * @param context 应用Context
	 */
	public static synchronized BaiduRouter getInstance(Context context) {
		if (instance == null) {
			instance = new BaiduRouterImpl(context.getApplicationContext());
		}
		return instance;
	}
}
