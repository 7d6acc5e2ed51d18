package com.baidu.router.ui.component;

import android.view.animation.Animation;

/**
 * When the head has slid in: the content stays one head height below the padding.
 */
class HeadDownAnimationListener implements Animation.AnimationListener {

    private final ProgressHeadLoadingView view;

    HeadDownAnimationListener(ProgressHeadLoadingView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        HeadOffsets.settle(view, view.mTargetOffsetTop - view.mOriginalOffsetTop);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
