/*
 * A callback pair: call receives an Activity, while callBack takes no arguments.
 */
package com.priviren.xcloud.interfaces;

import android.app.Activity;

public interface CallBackActivity {
	void call(Activity activity);
	void callBack();
}
