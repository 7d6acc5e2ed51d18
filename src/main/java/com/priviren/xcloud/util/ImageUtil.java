/*
 * Transforms Android bitmaps. It converts between Bitmap and Drawable, and it makes grayscale,
 * rounded-corner, reflected or EXIF-upright versions of an image. The grayscale, rounded and
 * reflected versions are drawn into a new ARGB_8888 bitmap and the input is left as it was.
 * getNormalBitmap returns its input unchanged when the photo needs no rotation.
 */
package com.priviren.xcloud.util;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader.TileMode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * 图片处理: Bitmap 与 Drawable 互转, 灰度, 圆角, 倒影, 按拍摄方向摆正
 */
public class ImageUtil {

	public static Drawable convertBitmapToDrawable(Bitmap bitmap) {
		// null maps to null.
		return bitmap == null ? null : new BitmapDrawable(bitmap);
	}

	public static Bitmap convertDrawableToBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		// Returns the drawable's own bitmap, not a copy.
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables with no intrinsic size report -1, so each side is clamped to at least 1 pixel
		// before allocating.
		int width = Math.max(1, drawable.getIntrinsicWidth());
		int height = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	public static Bitmap getGrayPicture(Bitmap bitmap) {
		Bitmap gray = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Config.ARGB_8888);
		ColorMatrix matrix = new ColorMatrix();
		// Saturation 0 removes colour and keeps brightness, giving gray tones.
		matrix.setSaturation(0);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(matrix));
		new Canvas(gray).drawBitmap(bitmap, 0, 0, paint);
		return gray;
	}

	public static Bitmap createRoundedCornerBitmap(Bitmap bitmap, int radius) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		// The rounded shape is drawn first. SRC_IN then keeps the bitmap's pixels only where that
		// shape is opaque, so the corners stay transparent.
		canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/**
	 * 原图下方加上一半高度的渐隐倒影
	 */
	public static Bitmap createReflectionImageWithOrigin(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		// Flips vertically. Only the bottom half of the source is mirrored; for example, a
		// 200-pixel-high image turns rows 100 to 199 into a 100-pixel reflection.
		matrix.preScale(1, -1);
		Bitmap reflection = Bitmap.createBitmap(bitmap, 0, height / 2, width, height / 2, matrix, false);
		// Room for the original plus the half-height reflection under it.
		Bitmap output = Bitmap.createBitmap(width, height + height / 2, Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		canvas.drawBitmap(bitmap, 0, 0, null);
		canvas.drawBitmap(reflection, 0, height, null);
		Paint paint = new Paint();
		// The gradient goes from alpha 0x70 at the top of the reflection to 0 at the bottom. With
		// DST_IN this multiplies the alpha already drawn there, so the reflection fades out.
		paint.setShader(new LinearGradient(0, height, 0, output.getHeight(), 0x70ffffff, 0x00ffffff, TileMode.CLAMP));
		paint.setXfermode(new PorterDuffXfermode(Mode.DST_IN));
		canvas.drawRect(0, height, width, output.getHeight(), paint);
		return output;
	}

	/**
	 * 按照片的拍摄方向(EXIF)把 bitmap 转正
	 */
	public static Bitmap getNormalBitmap(String filePath, Bitmap bitmap) throws IOException {
		if (bitmap == null) {
			return null;
		}
		int degrees;
		// A missing orientation tag reads as normal, which falls to the default case.
		switch (new ExifInterface(filePath).getAttributeInt(ExifInterface.TAG_ORIENTATION,
				ExifInterface.ORIENTATION_NORMAL)) {
		case ExifInterface.ORIENTATION_ROTATE_90:
			degrees = 90;
			break;
		case ExifInterface.ORIENTATION_ROTATE_180:
			degrees = 180;
			break;
		case ExifInterface.ORIENTATION_ROTATE_270:
			degrees = 270;
			break;
		// Normal, undefined and mirrored orientations are returned unrotated, as the same bitmap
		// object.
		default:
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// Rotating by 90 or 270 swaps width and height in the result; filtering smooths the
		// resampled pixels.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
