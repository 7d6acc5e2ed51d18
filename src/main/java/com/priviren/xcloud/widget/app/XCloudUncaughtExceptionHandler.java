/*
 * Handles crashes: it logs the full stack trace, builds a shortened report from it, and shows a
 * toast for out-of-memory errors or when debugging is on. It then ends the app through SystemUtil
 * and System.exit.
 */
package com.priviren.xcloud.widget.app;

import android.content.Context;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.priviren.xcloud.constant.PublicConstant;
import com.priviren.xcloud.util.SystemUtil;
import com.priviren.xcloud.widget.expand.XToast;

/***
 * 自定义异常捕获机制  
 ***/
public class XCloudUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

	//系统Context对象
	private Context context;
	
	/**
	 * @Description: 实例化自定义异常捕获机制对象
	 * @param context 系统Context对象
	 ***/
	public XCloudUncaughtExceptionHandler(Context context) {
		this.context = context;
	}

	@Override
	public void uncaughtException(Thread t, Throwable ex) {
		String errorLog = "";
		try {
			StackTraceElement element = ex.getStackTrace()[0];
			errorLog = String.valueOf(element);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// 获取报错日志
		String logErr = Log.getStackTraceString(ex);
		Log.e("xClouderr", logErr);
		
		// 处理报错日志
		String packageName = context.getPackageName();
		int index = logErr.indexOf("\n");
		if (index == -1) {
			index = logErr.length();
		}
		// The report starts after the first "}:" when that lies on the first line, e.g. "X{a/b.C}:
		// Y" gives ": Y". Otherwise, including when it is absent and indexOf gives -1, cIndex
		// becomes 0 and the whole first line is kept.
		int cIndex = logErr.indexOf("}:") + 1;
		if (cIndex > index) {
			cIndex = 0;
		}
		String caused = logErr.substring(cIndex, index);
		String other = logErr.substring(index);
		// The remaining lines are cut to begin at the first mention of this app's package, if any.
		int pIndex = other.indexOf(packageName);
		if (pIndex != -1){
			other = other.substring(pIndex);
		}
		errorLog = "Caused by " + caused + "\n" + other;
		
		// 判断异常类型
		boolean isOutMemoryError = false;
		boolean isDebugable = false;
		if(ex instanceof OutOfMemoryError){
			isOutMemoryError = true;
		}
		if(PublicConstant.DEBUGABLE){
			isDebugable = true;
		}
		
		// Toast提示信息
		if(isOutMemoryError || isDebugable){
			final boolean isFinalOutOfMemory = isOutMemoryError;
			// Toast needs a thread with a Looper, so a new thread prepares and runs one, while
			// this thread sleeps 3 seconds to let the message show before the process ends.
			new Thread(){
				public void run() {
					Looper.prepare();
					if(isFinalOutOfMemory){
						XToast.showToast("内存不足", Toast.LENGTH_LONG);
					}
					else{
						XToast.showToast("程序出现异常", Toast.LENGTH_LONG);
					}
					Looper.loop();
				};
			}.start();
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		// 退出系统
		SystemUtil.exitSystem(context, true);
		System.exit(1);
	}

}
