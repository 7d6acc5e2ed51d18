/*
 * Reports the device's current connection type and keeps one process-wide list of listeners that
 * are told about type changes. getConnectedNetworkType queries ConnectivityManager on demand,
 * while networkTypeHasChange only relays a type given by its caller to the listeners added through
 * registerNetworkListener. setMobileNetEnable reaches a ConnectivityManager method by reflection
 * through invokeBooleanArgMethod and turns any failure into a false result.
 */
package com.priviren.xcloud.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

import com.priviren.xcloud.interfaces.OnNetworkTypeChangeListener;
import com.priviren.xcloud.type.NetworkType;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 网络工具类
 * 提供网络状态观察，网络状态变化
 */
public class NetWorkUtil {
	

	/**
	 * Static, so every caller in the process shares this one list; register and unregister keep
	 * nulls and duplicates out of it.
	 */
	private static List<OnNetworkTypeChangeListener> onNetworkChangeListenerList = new ArrayList<>();
    
	/** 
	 * 获得网络连接状态
	 * @param context
	 * @return 返回网络连接状态
	 */
    public static NetworkType getConnectedNetworkType(Context context)
    {
    	NetworkType networkType = NetworkType.NETWORK_TYPE_NONE;
    	ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    	
    	NetworkInfo networkWifiInfo = connectivityManager.getActiveNetworkInfo();
		if(networkWifiInfo != null && networkWifiInfo.getState() == State.CONNECTED)
		{
			// Any connected active network other than Wi-Fi, such as a mobile or Ethernet link, is
			// reported as NET.
			networkType = networkWifiInfo.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.NETWORK_TYPE_WIFI : NetworkType.NETWORK_TYPE_NET;
		}
		// Fallback used only when no connected active network was found: if the network of type 0
		// reports CONNECTED, the result becomes NET, otherwise NONE is returned.
		NetworkInfo networkMobileDataInfo = connectivityManager.getNetworkInfo(0);
		if(networkType == NetworkType.NETWORK_TYPE_NONE && networkMobileDataInfo != null && networkMobileDataInfo.getState() == State.CONNECTED)
		{
			networkType = NetworkType.NETWORK_TYPE_NET;
		}
		
		return networkType;
    }

    /** 
     * 反射调用
     * @param context
     * @param mMethodName
     * @param isEnable
     * @return Object
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     * @throws NoSuchMethodException
     * @throws InvocationTargetException
     */
    private static Object invokeBooleanArgMethod(Context context, String mMethodName, boolean isEnable) throws IllegalArgumentException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Class<?> mConnectivityManagerClass = mConnectivityManager.getClass();
        // getMethod finds only public methods, inherited ones included, that take exactly one
        // primitive boolean; any other signature throws NoSuchMethodException.
        Method mMethod = mConnectivityManagerClass.getMethod(mMethodName, Boolean.TYPE);
        return mMethod.invoke(mConnectivityManager, isEnable);
    }


    /**
     * 网络状态发生变化
     * @param networkType
     */
	public static void networkTypeHasChange(NetworkType networkType) {
		//通知各监听者，网络状态发生变化
		if(networkType != null)
		{
			// Listeners are called in registration order on the caller's thread.
			for(OnNetworkTypeChangeListener onNetworkChangeListener : onNetworkChangeListenerList)
			{
				onNetworkChangeListener.onNetworkTypeChange(networkType);
			}
		}
	}

	/**
	 * 注册网络状态监听
	 * @param onNetworkTypeChangeListener
	 */
	public static void registerNetworkListener(OnNetworkTypeChangeListener onNetworkTypeChangeListener)
	{
		// The equals-based contains check means registering the same listener twice adds it once.
		if(onNetworkTypeChangeListener != null && !onNetworkChangeListenerList.contains(onNetworkTypeChangeListener))
		{
			onNetworkChangeListenerList.add(onNetworkTypeChangeListener);
		}
	}

	/**
	 * 取消网络状态监听
	 * @param onNetworkTypeChangeListener
	 */
	public static void unregisterNetworkListener(OnNetworkTypeChangeListener onNetworkTypeChangeListener)
	{
		if(onNetworkTypeChangeListener != null && onNetworkChangeListenerList.contains(onNetworkTypeChangeListener))
		{
			onNetworkChangeListenerList.remove(onNetworkTypeChangeListener);
		}
	}
	
	/**
	 * 
	 * @param context
	 * @param isEnable
	 * @return true 成功 false 失败
	 */
	public static final boolean setMobileNetEnable(Context context, boolean isEnable) {
        boolean mResult = false;
        try {
            // The reflected method's return value is ignored; true means only that lookup and
            // invocation threw nothing.
            invokeBooleanArgMethod(context, "setMobileDataEnabled", isEnable );
            mResult = true;
        } catch (Exception e) {
        	// Any exception, including an InvocationTargetException wrapping the method's own
        	// failure, is printed and reported as false.
        	e.printStackTrace();
        }
        return mResult;
    }
}
