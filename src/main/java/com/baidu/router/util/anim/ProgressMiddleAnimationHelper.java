/*
 * Builds one endless rotation when constructed and reuses it: start attaches it to the image view,
 * and stop clears it.
 */
package com.baidu.router.util.anim;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * Turns a progress image round its middle, one turn a second, until stopped.
 */
public class ProgressMiddleAnimationHelper implements IAnimationHelper {

    private final ImageView mImageView;
    private final RotateAnimation mAnimation;

    public ProgressMiddleAnimationHelper(Context context, ImageView imageView) {
        mImageView = imageView;
        // The pivot sits at half the view's own width and height, so the image spins in place
        // round its centre.
        mAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mAnimation.setDuration(1000L);
        mAnimation.setRepeatCount(Animation.INFINITE);
        // Linear pacing keeps the speed even, so one turn joins the next without slowing.
        mAnimation.setInterpolator(new LinearInterpolator());
    }

    @Override
    public void start() {
        mImageView.startAnimation(mAnimation);
    }

    @Override
    public void stop() {
        mImageView.clearAnimation();
    }
}
