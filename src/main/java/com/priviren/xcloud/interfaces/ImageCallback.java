/*
 * Receives the Drawable once an image has finished loading.
 */
package com.priviren.xcloud.interfaces;

import android.graphics.drawable.Drawable;

public interface ImageCallback {
	void imageLoaded(Drawable imageDrawable);
}
