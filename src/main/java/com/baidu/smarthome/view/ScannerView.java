/*
 * A frame layout that shows a scanning effect with an outer ring, an inner ring and a background
 * image. Both rings grow from the centre and repeat forever. The inner ring's animation carries a
 * ScannerAnimationListener that switches the background and ring visibility at start and end. The
 * child views are found only in onFinishInflate, so startAnimate needs the layout to be inflated
 * first.
 */
package com.baidu.smarthome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.router.R;

public class ScannerView extends FrameLayout {
	/**
	 * These fields are package-private so that ScannerAnimationListener can read them directly.
	 */
	ScaleAnimation outScaleAnimation = null;
	ScaleAnimation inScaleAnimation = null;

	ImageView outImageView;
	ImageView inImageView;
	ImageView backgrounView;

	/**
	 * This grows from 0 to full size around the view centre. The listener starts it when the inner
	 * animation ends. No duration is set on it.
	 */
	ScaleAnimation initScaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
			Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
			0.5f);

	/**
	 * Field initializers run after super() and before the constructor body, so this exists when
	 * initAnimation attaches it.
	 */
	private Animation.AnimationListener inAnimationListener = new ScannerAnimationListener(this);

	private void initAnimation() {
		// The outer ring grows from 0 to 6 times its size around its centre over 3000 ms,
		// repeating without end. The inner ring does the same up to 2 times its size.
		outScaleAnimation = new ScaleAnimation(0.0f, 6.0f, 0.0f, 6.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		outScaleAnimation.setDuration(3000);
		outScaleAnimation.setRepeatCount(Animation.INFINITE);

		inScaleAnimation = new ScaleAnimation(0.0f, 2.0f, 0.0f, 2.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		inScaleAnimation.setDuration(3000);
		inScaleAnimation.setRepeatCount(Animation.INFINITE);

		inScaleAnimation.setAnimationListener(inAnimationListener);
	}

	public ScannerView(Context context) {
		super(context);
		initAnimation();
	}

	public ScannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAnimation();
	}

	public ScannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAnimation();
	}

	@Override
	protected void onFinishInflate() {
		// These ids must be children of the inflated layout, or the fields stay null and
		// startAnimate fails.
		outImageView =  (ImageView) findViewById(R.id.smarthome_scanner_out);
		inImageView = (ImageView) findViewById(R.id.smarthome_scanner_in);
		backgrounView = (ImageView) findViewById(R.id.smarthome_scanner_background);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false means this view never takes touches away from its children.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false means this view does not consume touches, so they go back up to the
		// parent.
		return false;
	}

	public void setInScaleAnimation(ScaleAnimation inScaleAnimation) {
		this.inScaleAnimation = inScaleAnimation;
		// The listener is attached again so that a replacement inner animation still switches the
		// background and ring visibility.
		this.inScaleAnimation.setAnimationListener(inAnimationListener);
	}

	public void setOutScaleAnimation(ScaleAnimation outScaleAnimation) {
		// No listener is attached here; only the inner animation drives the visual state.
		this.outScaleAnimation = outScaleAnimation;
	}

	public void startAnimate() {
		// Each animation is skipped if it is null. The image views themselves are assumed to be
		// set.
		if (outScaleAnimation != null) {
			outImageView.startAnimation(outScaleAnimation);
		}
		if (inScaleAnimation != null) {
			inImageView.startAnimation(inScaleAnimation);
		}
	}

	public void stopAnimate() {
		if (outScaleAnimation != null) {
			outScaleAnimation.cancel();
		}
		if (inScaleAnimation != null) {
			inScaleAnimation.cancel();
		}
	}
}
