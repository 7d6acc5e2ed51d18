/*
 * Shows toasts from any thread by posting to a Handler on the main looper, always using the
 * application context held by Global.
 */
package com.priviren.xcloud.widget.expand;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.priviren.xcloud.Global;

/**
 * 在主线程显示Toast, 可在任意线程调用
 */
public class XToast {

	public static void showToast(int resId, int duration) {
		showToast(Global.getInstance().getApplicationContext().getString(resId), duration);
	}

	public static void showToast(final String text, final int duration) {
		// The text and duration are captured now; the toast appears when the main thread runs the
		// post.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(Global.getInstance().getApplicationContext(), text, duration).show();
			}
		});
	}
}
