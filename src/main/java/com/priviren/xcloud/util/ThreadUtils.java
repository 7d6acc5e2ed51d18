/*
 * Decides whether code is running on the main thread by comparing thread ids with the main
 * Looper's thread, then runs a task there directly or posts it to a handler.
 */
package com.priviren.xcloud.util;

import android.os.Handler;
import android.os.Looper;

public final class ThreadUtils {

	/**
	 * 判断给定线程是否为主线程.
	 * @param threadId 线程ID
	 */
	public static final boolean isUIThread(long threadId) {
		long mainThreadId = Looper.getMainLooper().getThread().getId();
		return threadId == mainThreadId;
	}

	/**
	 * 当前是不是在主线程，如果是，就运行，如果不是，post入handler.
	 * @param mHandler handler
	 * @param runnable runnable
	 */
	public static final void runOnUIThread(Handler mHandler, Runnable runnable) {
		long threadId = Thread.currentThread().getId();
		// On the main thread the runnable finishes before this method returns; otherwise it is
		// posted, and it runs on whichever thread owns the handler's Looper.
		if (isUIThread(threadId)) {
			runnable.run();
		} else {
			mHandler.post(runnable);
		}
	}
}
