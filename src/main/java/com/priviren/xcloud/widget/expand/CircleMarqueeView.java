/*
 * Draws a bitmap scrolling horizontally inside a circle, filled with a background color and
 * outlined by a stroked ring. The constructor reads the bitmap, colors, stroke width, step size,
 * frame delay and vertical gravity from styled attributes. Attaching to a window starts a
 * background thread that advances srcOffsetX and sets drawNext; detaching stops it. onDraw copies
 * those two values under the view's lock, clips to the circle, and draws the visible window of the
 * bitmap, plus a second piece from the bitmap's start once the window runs past its right edge.
 */
package com.priviren.xcloud.widget.expand;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.priviren.xcloud.R;

import java.lang.reflect.Method;

public class CircleMarqueeView extends View{

	/**
	 * src and dst are reused on every frame, holding the source window in the bitmap and the
	 * target area on the canvas.
	 */
	final Rect src = new Rect();
	final Rect dst = new Rect();
	/**
	 * srcOffsetX is written by the animation thread and read in onDraw, both inside a block
	 * synchronized on this view.
	 */
	float srcOffsetX = 0;
	float dstOffsetX = 0;
	/**Marquee每次左偏移量**/
	int offsetXSpeed = 0;
	/**Marquee每次滚动间隔时间**/
	long animSleepTime = 0;
	/**标示动画播放状态**/
	boolean isPlaying = false;
	/**标示是否将继续画图**/
	boolean drawNext = false;
	/**画弧度的矩形o**/
	RectF oval = new RectF();
	/**画笔**/
	Paint paint = new Paint();
	/**动画位图**/
	Bitmap marqueeBitmap;
	/**Marquee显示位置**/
	MarqueeDrawableGravity marqueeDrawableGravity;
	/**圆宽**/
	int borderWidth;
	/**圆圈颜色**/
	int borderColor;
	/** 背景色 */
	int backgroundColor;
	/**动画线程**/
	private Thread animThread;
	/** 裁剪区域 */
	private Path clipPath = new Path();

	/**
	 * 带参构造方法
	 * @param context
	 * @param attrs
	 */
	public CircleMarqueeView(Context context,AttributeSet attrs) {
		super(context, attrs);
		
		// Switch to a software layer (LAYER_TYPE_SOFTWARE) through reflection
		try {
			Method method = View.class.getMethod("setLayerType", int.class, Paint.class);
			if (method != null) {
				method.invoke(this, 1, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleMarqueeView);
			int tempDrawableGravity = typedArray.getInteger(6, MarqueeDrawableGravity.CENTER.getValue());
			int tempBorderWidth = (int) typedArray.getDimension(1, 4f);
			Drawable marqueeDrawable = typedArray.getDrawable(3);
			int tempBackgroundColor = typedArray.getColor(0, Color.WHITE);
			int tempOffsetXSpeed = typedArray.getInt(4, 2);
			int tempAnimSleepTime = typedArray.getInt(5, 50);
			int tempBorderColor = typedArray.getColor(2,Color.rgb(0x57, 0x87, 0xB6));
			Bitmap tempMarqueeBitmap = null;
			if (marqueeDrawable != null) {
				// Only a BitmapDrawable is accepted here; any other drawable type throws before
				// the assignments below, so every field keeps its initial value and a null bitmap
				// means nothing is drawn or animated.
				tempMarqueeBitmap = ((BitmapDrawable)marqueeDrawable).getBitmap();
			}
			this.marqueeBitmap = tempMarqueeBitmap;
			// An unknown gravity value falls back to CENTER through getObjectByValue.
			this.marqueeDrawableGravity = MarqueeDrawableGravity.getObjectByValue(tempDrawableGravity);
			this.borderWidth = tempBorderWidth;
			this.borderColor = tempBorderColor;
			this.backgroundColor = tempBackgroundColor;
			this.offsetXSpeed = tempOffsetXSpeed;
			this.animSleepTime = tempAnimSleepTime;
			typedArray.recycle();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public boolean isAnimatePlaying() {
		return isPlaying;
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		startAnim();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stopAnim();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (marqueeBitmap == null) {
			return;
		}
		int width = this.getWidth();
		int height = this.getHeight();
		// Drawing uses a square of the smaller side, anchored at the top-left corner, so a 300x200
		// view draws in a 200x200 area.
		if (width!=height) {
			width = height = Math.min(width,height);
		}
		paint.setAntiAlias(true);
		paint.setColor(borderColor);
		paint.setStrokeWidth(borderWidth);
		paint.setStyle(Paint.Style.STROKE);
        // Insetting the oval by half the stroke width keeps the whole ring stroke inside the
        // square.
        oval.left = borderWidth/2; 
        oval.top = borderWidth/2; 
        oval.right = width-borderWidth/2; 
        oval.bottom = height-borderWidth/2;
		float curOffsetX;
		boolean curDrawNext;
		// Reading the offset and the flag together under the animation thread's lock keeps both
		// from the same step.
		synchronized (this) {
			curOffsetX = srcOffsetX;
			curDrawNext = drawNext;
		}
		float srcLeft = 0f+curOffsetX;
		float srcTop = 0f;
		float srcRight = width+curOffsetX;
		float srcBottom = marqueeBitmap.getHeight();
		float dstLeft = 0f+dstOffsetX;
		float dstTop = 0f;
		float dstRight = width+dstOffsetX;
		float dstBottom = marqueeBitmap.getHeight();
		switch (marqueeDrawableGravity) {
		case TOP:
			dstTop = 0f;
			dstRight = width+dstOffsetX;
			dstBottom = marqueeBitmap.getHeight();
			break;
		case CENTER:
			// With height 200 and a bitmap 80 high, CENTER gives dstTop 60 and dstBottom 140.
			dstTop = (height-marqueeBitmap.getHeight())*0.5f;
			dstRight = width+dstOffsetX;
			dstBottom = dstTop+marqueeBitmap.getHeight();
			break;
		case BOTTOM:
			dstTop = height-marqueeBitmap.getHeight();
			dstRight = width+dstOffsetX;
			dstBottom = height;
			break;
		default:
			dstTop = (height-marqueeBitmap.getHeight())*0.5f;
			dstRight = width+dstOffsetX;
			dstBottom = dstTop+marqueeBitmap.getHeight();
			break;
		}
		// Near the end, the window is cut at the bitmap's right edge and mapped onto the same
		// width at the left of the view.
		if (curDrawNext) {
			srcRight = marqueeBitmap.getWidth();
			dstRight = srcRight-srcLeft;
		}
		src.left = (int) srcLeft;
		src.top = (int) srcTop;
		src.right = (int) srcRight;
		src.bottom = (int) srcBottom;
		dst.left = (int) dstLeft;
		dst.top = (int) dstTop;
		dst.right = (int) dstRight;
		dst.bottom = (int) dstBottom;
		clipPath.reset();
        clipPath.addArc(oval, -90, 360);
		// Draw Background
		canvas.save();
		// Clipping to the circle makes both the filled rectangle and the bitmap appear round.
		canvas.clipPath(clipPath);
		paint.setColor(backgroundColor);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(oval, paint);
		paint.setStyle(Paint.Style.STROKE);
		// Draw Bitmap
		canvas.drawBitmap(marqueeBitmap, src, dst, paint);
		// Trace with a bitmap 500 wide, a view 200 wide and offset 400: the first draw maps source
		// 400..500 to 0..100, and this one maps source 0..100 to 100..200, so the strip wraps
		// without a gap.
		if (curDrawNext) {
			int tempCurWidth = src.left;
			src.left = 0;
			src.top = 0;
			src.right = getWidth()-(marqueeBitmap.getWidth()-tempCurWidth);
			dst.left = marqueeBitmap.getWidth()-tempCurWidth;
			dst.right = getWidth();
			canvas.drawBitmap(marqueeBitmap, src, dst, paint);
		}
		
		canvas.restore();
		// The ring is drawn after restore, so it is not clipped and covers the edge of the fill.
		paint.setColor(borderColor);
		canvas.drawArc(oval, -90, 360, false, paint);
	}
	
	/**
	 * 设置图片显示位置
	 * @param marqueeDrawableGravity
	 */
	public void setMarqueeDrawableGravity(MarqueeDrawableGravity marqueeDrawableGravity) {
		this.marqueeDrawableGravity = marqueeDrawableGravity;
	}
	
	/**
	 * 开始动画线程
	 */
	public synchronized void startAnim() {
		// Calls while already playing, or with no bitmap, start nothing.
		if (!isPlaying && marqueeBitmap != null) {
			isPlaying = true;
			animThread = new Thread(){
				public void run() {
					while (isPlaying) {
						synchronized (CircleMarqueeView.this) {
							srcOffsetX += offsetXSpeed;
							// Trace with a bitmap 500 wide and a view 200 wide: drawNext turns on
							// once the offset reaches 300, and at 500 the offset wraps to 0 with
							// drawNext cleared.
							if (srcOffsetX>=marqueeBitmap.getWidth()) {
								srcOffsetX = 0f;
								drawNext = false;
							}
							if (srcOffsetX>=marqueeBitmap.getWidth()-CircleMarqueeView.this.getWidth()) {
								drawNext = true;
							}
						}
						// postInvalidate is needed because this loop is not on the UI thread; the
						// sleep that follows sets the frame interval.
						postInvalidate();	// runs off the UI thread
						try {
							Thread.sleep(animSleepTime);
						} catch (InterruptedException e) {
						}
					}
				};
			};
			animThread.start();
		}
	}
	
	/**
	 * 停止动画线程
	 */
	public synchronized void stopAnim() {
		if (isPlaying) {
			isPlaying = false;
			if (animThread!=null && animThread.isAlive()) {
				// Interrupting wakes the sleep so the loop sees isPlaying false without waiting
				// out animSleepTime; this method does not wait for the thread to end.
				animThread.interrupt();
			}
		}
	}

	/**
	 * Maps the integer gravity attribute to a vertical placement of the bitmap inside the circle.
	 */
	enum MarqueeDrawableGravity{
		TOP(0),
		CENTER(1),
		BOTTOM(2);
		
		int value;
		
		MarqueeDrawableGravity(int value) {
			this.value = value;
		}
		
		public static MarqueeDrawableGravity getObjectByValue(int value) {
			for (MarqueeDrawableGravity object : MarqueeDrawableGravity.values()) {
				if (object.getValue() == value) {
					return object;
				}
			}
			return MarqueeDrawableGravity.CENTER;
		};
		
		public int getValue() {
			return value;
		}
	}
}
