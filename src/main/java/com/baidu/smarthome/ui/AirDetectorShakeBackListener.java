/*
 * Chains the spring-back into the tremble: when the spring-back ends, a shake starts from the
 * stopping angle.
 */
package com.baidu.smarthome.ui;

import android.view.animation.Animation;

/**
 * After springing back, the pointer keeps trembling around the angle it reached.
 */
class AirDetectorShakeBackListener implements Animation.AnimationListener {
    final AirDetectorControlActivity activity;
    final float to;

    AirDetectorShakeBackListener(AirDetectorControlActivity activity, float to) {
        this.activity = activity;
        this.to = to;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The shake goes from the stopping angle up by the activity's shake range; with to = 120
        // and a range of 5, it runs from 120 to 125.
        activity.shakeAnimation(to, to + activity.mShakeRange);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
