/*
 * Debug-gated logging: each call writes under the fixed tag SMARTHOME, with the caller's tag
 * prefixed to the message, and only when RouterLog.isDebug() is true.
 */
package com.baidu.smarthome.communication.log;

import android.util.Log;

import com.baidu.router.util.RouterLog;

public class AndroidLog {

    public static final String TAG = "SMARTHOME";

	private AndroidLog() {
	}
	
	public static void d(String tag, String msg){
		if( RouterLog.isDebug() ){
			// For example, d("Foo", "bar") logs "Foo:bar" under SMARTHOME.
			Log.d(TAG,tag+":"+msg);
		}
	}
	
	public static void e(String tag, String msg){
		if( RouterLog.isDebug() ){
			Log.e(TAG,tag+":"+msg);
		}
	}
	
	public static void i(String tag, String msg){
		if( RouterLog.isDebug() ){
			Log.i(TAG,tag+":"+msg);
		}
	}
	
}
