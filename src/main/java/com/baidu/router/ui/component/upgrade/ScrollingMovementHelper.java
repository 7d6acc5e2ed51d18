/*
 * Turns touch scrolling of a TextView's text on or off by installing or clearing a
 * ScrollingMovementMethod.
 */
package com.baidu.router.ui.component.upgrade;

import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

class ScrollingMovementHelper {
	static void enableScrolling(TextView textView) {
		textView.setMovementMethod(new ScrollingMovementMethod());
	}

	static void disableScrolling(TextView textView) {
		// A null movement method means drags on the view no longer scroll its text.
		textView.setMovementMethod(null);
	}
}
