/*
 * Returns the scan frame of the shared instance, a centred square recomputed on each call from the
 * system display metrics.
 */
package com.priviren.xcloud.thirdparty.zxing.camera;

import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/**
 * 扫码相机的取景框: 屏幕中央边长为短边 3/4 的正方形
 */
public final class CameraManager {
	private static final CameraManager cameraManager = new CameraManager();

	private CameraManager() {
	}

	public static CameraManager get() {
		return cameraManager;
	}

	public Rect getFramingRect() {
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		// For example, a 1080x1920 display gives a side of 810, a left edge of 135 and a top edge
		// of 555.
		int size = Math.min(metrics.widthPixels, metrics.heightPixels) * 3 / 4;
		int left = (metrics.widthPixels - size) / 2;
		int top = (metrics.heightPixels - size) / 2;
		return new Rect(left, top, left + size, top + size);
	}
}
