/*
 * Fills the view with a background colour and draws a centred circle whose diameter is 80% of the
 * smaller side, outlined by a stroked border. Colours and border width come from the
 * CircleCutOutView styleable attributes. The constructor forces a software layer through
 * reflection. A listener receives the circle's size and bounds from the first draw that happens
 * while one is set.
 */
package com.priviren.xcloud.widget.expand;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.priviren.xcloud.R;

import java.lang.reflect.Method;

public class CircleCutOutView extends View {

	private OnDrawListener onDrawListener;

	/**
	 * Set after the first callback and never cleared, so a listener registered after that point is
	 * never called.
	 */
	private boolean drawListenerCalled = false;

	/**
	 * Diameter ratio: for a 300x200 view the smaller side is 200, so the circle is 160 across.
	 */
	public static final float SCALE_RATE = 0.8f;

	RectF oval = new RectF();

	RectF backRect = new RectF();

	Paint paint = new Paint();

	private Path clipPath = new Path();

	int borderWidth;
	int borderColor;
	int circleColor;
	int backgroundColor;

	public int getBorderWidth() {
		return borderWidth;
	}

	public CircleCutOutView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// 通过反射设置软件绘制图层
		try {
			// getMethod throws rather than returning null when the method is missing, and the
			// catch below absorbs that.
			Method call = View.class.getMethod("setLayerType", int.class, Paint.class);
			if (call != null) {
				call.invoke(this, View.LAYER_TYPE_SOFTWARE, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		try {
			TypedArray a = context.obtainStyledAttributes(attrs,
					R.styleable.CircleCutOutView);

			// Reads styleable indices 0 to 3; the border width defaults to 4 px, the background
			// and circle default to opaque white, and the border defaults to rgb(87,135,182).
			int borderWidth = (int) a.getDimension(1, 4);
			int backgroundColor = a.getColor(0, 0xFFFFFFFF);
			int circleColor = a.getColor(3, 0xFFFFFFFF);
			int borderColor = a.getColor(2, Color.rgb(87, 135, 182));
			
			this.borderWidth = borderWidth;
			this.borderColor = borderColor;
			this.backgroundColor = backgroundColor;
			this.circleColor = circleColor;

			a.recycle();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int width = this.getWidth();
		int height = this.getHeight();

		int circleWidth = 0;
		int circleHeight = 0;

		int minWH = Math.min(width, height);
		circleWidth = (int) (minWH * SCALE_RATE);
		circleHeight = (int) (minWH * SCALE_RATE);

		backRect.left = 0;
		backRect.top = 0;
		backRect.right = width;
		backRect.bottom = height;

		// For 300x200 with a 160 circle, the oval spans left 70, top 20, right 230, bottom 180.
		oval.left = width * 0.5f - circleWidth * 0.5f;
		oval.top = height * 0.5f - circleHeight * 0.5f;
		oval.right = width * 0.5f + circleWidth * 0.5f;
		oval.bottom = height * 0.5f + circleHeight * 0.5f;

		if (drawListenerCalled == false && onDrawListener != null) {
			// Receives the circle size and oval bounds in view pixels.
			onDrawListener.draw(circleWidth, circleHeight, oval.left, oval.top,
					oval.right, oval.bottom);
			drawListenerCalled = true;
		}

		paint.setAntiAlias(true);
		paint.setColor(borderColor);
		paint.setStrokeWidth(borderWidth);
		paint.setStyle(Paint.Style.STROKE);

		// 画出背景
		paint.setColor(backgroundColor);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(backRect, paint);

		// 设置圆形裁切区
		clipPath.reset();
		// Starts at -90 degrees (top) and sweeps a full circle.
		clipPath.addArc(oval, -90f, 360);

		canvas.save();

		// The mode stays on the paint after this line; the save, clip and restore pair draws
		// nothing.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		canvas.clipPath(clipPath);
		canvas.restore();

		// 画中心实心的椭圆
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(circleColor);
		// Because the DST_OUT mode is still on the paint, an opaque circleColor erases the
		// background inside the circle instead of painting over it, leaving a transparent hole.
		canvas.drawArc(oval, -90f, 360, false, paint);

		// Reset drops the DST_OUT mode so that the border below draws normally.
		paint.reset();

		// 画外圈的画笔
		paint.setAntiAlias(true);
		paint.setColor(borderColor);
		paint.setStrokeWidth(borderWidth);
		paint.setStyle(Paint.Style.STROKE);
		// The stroke is centred on the oval edge, so half the border width lies outside the
		// circle.
		canvas.drawArc(oval, -90f, 360, false, paint);
	}

	public void setOnDrawListener(OnDrawListener onDrawListener) {
		this.onDrawListener = onDrawListener;
	}

	public interface OnDrawListener {
		public void draw(int width, int height, float left, float top, float rigth,
				float bottom);
	}
}
