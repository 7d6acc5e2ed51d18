package com.baidu.smarthome.ui;

import android.view.animation.Animation;

/**
 * After the pointer's sweep from one angle to another, it springs back a little from where it
 * stopped.
 */
class AirDetectorStartAnimationListener implements Animation.AnimationListener {
    final AirDetectorControlActivity activity;
    final float to;
    final float from;

    AirDetectorStartAnimationListener(AirDetectorControlActivity activity, float to, float from) {
        this.activity = activity;
        this.to = to;
        this.from = from;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.shakeBack(to, to - activity.mShakeRange);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
