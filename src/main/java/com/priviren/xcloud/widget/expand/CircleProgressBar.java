/*
 * Draws a circular progress ring: a full track in one color, then an arc from twelve o'clock
 * sweeping in proportion to progress over maxProgress, and optionally a filled disc behind them.
 * setProgress either stores the value and redraws at once, or starts a thread that steps
 * animProgress toward the target while onDraw reads animProgress instead of progress. A running
 * animation is interrupted and joined before a new value or maximum is applied. The completion
 * callback runs on the animation thread, or on the caller when the value is unchanged.
 */
package com.priviren.xcloud.widget.expand;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.priviren.xcloud.R;
import com.priviren.xcloud.interfaces.CallBack;

import java.lang.reflect.Method;

public class CircleProgressBar extends ImageView {
	/**动画线程**/
	private Thread animThread;
	/**进度条最大长度**/
	private int maxProgress = 100;
	/**当前长度**/
	private int progress = 10;
	/**圆宽**/
	private int progressStrokeWidth = 4;
	/**圆圈颜色**/
	private int progressColor;
	/**圆圈背景颜色**/
	private int progressBackColor;
	/** 背景色 */
	private int backgroundColor;
	/** 是否画背景色 */
	private boolean isDrawBackgroundColor = false;
	/**是否正在播放动画**/
	boolean isPlaying = false;
	/**设置动画时间(毫秒)**/
	int animTime = ANIM_TIME_DEFAULT;			// 默认1秒钟
	/**动画刷新间隔时间**/
	private static final int ANIM_INTERVAL = 20;	// 间隔时间
	private static final int ANIM_TIME_DEFAULT = 1000;
	/**动画进度**/
	float animProgress;
	
	/**画弧度的矩形o**/
	RectF oval = new RectF();
	/**画笔**/
	Paint paint = new Paint();
	
	/** 裁剪区域 */
	private Path clipPath = new Path();

	/**
	 * 带参构造方法
	 * @param context
	 * @param attrs
	 */
	public CircleProgressBar(Context context,AttributeSet attrs) {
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
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
			int tempProgress = typedArray.getInteger(0, 0);
			int tempMaxProgress = typedArray.getInteger(1, 100);
			int tempProgressStrokeWidth = (int) typedArray.getDimension(4, 4f);
			// The background disc is drawn only when attribute index 5 is actually present; the
			// white default below does not turn it on.
			if (typedArray.hasValue(5)) {
				this.isDrawBackgroundColor = true;
			} else {
				this.isDrawBackgroundColor = false;
			}
			int tempBackgroundColor = typedArray.getColor(5, Color.WHITE);
			int tempProgressBackColor = typedArray.getColor(2, Color.WHITE);
			int tempProgressColor = typedArray.getColor(3,Color.rgb(0x57, 0x87, 0xB6));
			this.progress = tempProgress;
			this.maxProgress = tempMaxProgress;
			this.progressStrokeWidth = tempProgressStrokeWidth;
			this.progressBackColor = tempProgressBackColor;
			this.progressColor = tempProgressColor;
			this.backgroundColor = tempBackgroundColor;
			typedArray.recycle();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private boolean isPlaying() {
		return isPlaying;
	}
	
	/**
	 * 播放动画
	 * @param targetProgress
	 * @param callBack		播放动画结束后执行回调
	 */
	private synchronized void playAnim(final int targetProgress,final CallBack callBack) {
		isPlaying = true;
		final int preProgress = progress;
		animThread = new Thread(){
			public void run() {
				int diffProgress = targetProgress-preProgress;
				// Trace: animTime 1000 with a 20 ms interval gives 50 steps, so moving from 10 to
				// 60 adds 1.0 per step; animTime 1010 leaves 10 ms over and divides by 51 instead.
				int circleCount = animTime/ANIM_INTERVAL;
				float tempIntervalProgress = (float)diffProgress/((animTime%ANIM_INTERVAL!=0)?(circleCount+1):(circleCount));
				// judge if less than interval, move progress interval once
				tempIntervalProgress = (tempIntervalProgress==0)?((diffProgress/Math.abs(diffProgress))*1):tempIntervalProgress;
				animProgress = preProgress;		// reset progress anim when play
				int remainingAnimTime = animTime;
				float remainingProgress = Math.abs(diffProgress);
				while (true) {
					try {
						// The final sleep uses only the leftover milliseconds, and any later pass
						// sleeps zero.
						if (remainingAnimTime<ANIM_INTERVAL) {
							Thread.sleep(remainingAnimTime);
							remainingAnimTime = 0;
						} else {
							Thread.sleep(ANIM_INTERVAL);
							remainingAnimTime -= ANIM_INTERVAL;
						}
					} catch (InterruptedException exception) {
						// Interruption ends the loop early, but the callback below still runs and
						// isPlaying is still cleared.
						postInvalidate();
						break;
					}
					// Once less than one step remains, only the remainder is added in the step's
					// direction and the loop ends; with 50 steps of 1.0, the pass after the
					// fiftieth finds 0 remaining and adds nothing.
					if (remainingProgress<Math.abs(tempIntervalProgress)) {
						animProgress += tempIntervalProgress/Math.abs(tempIntervalProgress)*remainingProgress;	// last interval progress
						break;
					} else {
						animProgress += tempIntervalProgress;
						remainingProgress -= Math.abs(tempIntervalProgress);
						postInvalidate();
					}
				}
				// The callback is invoked on this background thread, not on the UI thread.
				if (callBack!=null) {
					callBack.call();
				}
				isPlaying = false;
				postInvalidate();
			};
		};
		animThread.start();
	}
	
	/**
	 * 重置动画,动画播放前调用
	 */
	private void resetAnim() {
		// The animated value starts from the current progress; setProgress overwrites animTime
		// right after this call.
		animProgress = progress;
		animTime = ANIM_TIME_DEFAULT;
	}
	
	/**
	 * 停止动画
	 */
	private void stopAnim() {
		isPlaying = false;
		if (animThread!=null && animThread.isAlive()) {
			animThread.interrupt();
			try {
				// Joining ensures the interrupted thread, including its callback, has finished
				// before the caller changes progress.
				animThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int width = this.getWidth();
		int height = this.getHeight();
		// A non-square view is shrunk to a square of its smaller side by rewriting its layout
		// params, which requests a new layout.
		if (width!=height) {
			width = height = Math.min(width,height);
			ViewGroup.LayoutParams params = getLayoutParams();
			params.width = width;
			params.height = height;
			this.setLayoutParams(params);
		}
		
		canvas.drawColor(Color.TRANSPARENT);
		
		paint.setAntiAlias(true);
		
		paint.setColor(progressBackColor);
		paint.setStrokeWidth(this.progressStrokeWidth);
		paint.setStyle(Paint.Style.STROKE);
		
        // Insetting by half the stroke width keeps the whole stroke inside the square.
        oval.left = this.progressStrokeWidth/2; 
        oval.top = this.progressStrokeWidth/2; 
        oval.right = width-this.progressStrokeWidth/2; 
        oval.bottom = height-this.progressStrokeWidth/2; 
        
        // Clipping to the ring's circle fills only the disc, leaving the view's corners untouched.
        if (isDrawBackgroundColor) {
        	clipPath.reset();
        	clipPath.addArc(oval, -90, 360);
        	canvas.save();
        	canvas.clipPath(clipPath);
        	canvas.drawColor(backgroundColor);
        	canvas.restore();
        }

       
		canvas.drawArc(oval, -90, 360, false, paint);
		paint.setColor(progressColor);
		
		// The sweep is a fraction of 360 degrees clockwise from the top, so 25 of 100 sweeps 90
		// degrees; while animating, animProgress supplies the fraction.
		if (isPlaying) {
			canvas.drawArc(oval, -90, (360)*(animProgress/maxProgress), false, paint);
		} else {
			canvas.drawArc(oval, -90, (360)*((float)progress/maxProgress), false, paint);
		}
	}

	/**
	 * 获取进度条最大长度
	 * @return
	 */
	public int getMaxProgress() {
		return this.maxProgress;
	}
	
	/**
	 * 设置进度条最大长度
	 * @param maxProgress
	 */
	public void setMaxProgress(int maxProgress) {
		if (isPlaying()) {
			stopAnim();
		}
		this.maxProgress = maxProgress;
	}
	
	/**
	 * 设置当前进度条
	 * @param progress
	 */
	public void setProgress(int progress) {
		setProgress(progress, true, ANIM_TIME_DEFAULT, null);
	}
	
	/**
	 * 设置当前进度条
	 * @param progress
	 * @param isAnim
	 */
	public void setProgress(int progress,boolean isAnim) {
		setProgress(progress, isAnim, ANIM_TIME_DEFAULT, null);
	}
	
	/**
	 * 设置当前进度条
	 * @param progress			目标进度条
	 * @param isAnim			是否使用动画效果.false则设置当前值
	 * @param animTime			动画持续时间
	 */
	public void setProgress(int progress,boolean isAnim,int animTime) {
		setProgress(progress, isAnim, animTime, null);
	}
	
	/**
	 * 设置当前进度条
	 * @param progress			目标进度条
	 * @param isAnim			是否使用动画效果.false则设置当前值
	 * @param animTime			动画持续时间
	 * @param callBack			播放动画结束后执行回调
	 */
	public void setProgress(int progress,boolean isAnim,int animTime,CallBack callBack) {
		// Setting the same value draws nothing and calls the callback at once on the caller's
		// thread.
		if (progress==this.progress) {
			if (callBack!=null) {
				callBack.call();
			}
		} else if (isAnim) {
			if (isPlaying()) {	// break current anim
				stopAnim();
			}
			resetAnim();
			// A zero or negative duration falls back to 1000 ms.
			this.animTime = (animTime>0)?animTime:ANIM_TIME_DEFAULT;
			playAnim(progress,callBack);
			// progress already holds the target while the thread runs; onDraw keeps using
			// animProgress until isPlaying clears.
			this.progress = progress;
		} else {
			if (isPlaying()) {	// break current anim
				stopAnim();
			}
			this.progress = progress;
			this.invalidate();
		}
	}
	
	/**
	 * 设置当前进度条
	 * @param progress			目标进度条
	 * @param isAnim			是否使用动画效果.false则设置当前值
	 * @param callBack			播放动画结束后执行回调
	 */
	public void setProgress(int progress,boolean isAnim,CallBack callBack) {
		setProgress(progress, isAnim, ANIM_TIME_DEFAULT, callBack);
	}
}
