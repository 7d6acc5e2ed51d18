package com.baidu.router.ui.component;

import android.view.animation.Animation;

/**
 * When the head has slid out: the content is back at the padding.
 */
class HeadUpAnimationListener implements Animation.AnimationListener {

    private final ProgressHeadLoadingView view;

    HeadUpAnimationListener(ProgressHeadLoadingView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        HeadOffsets.settle(view, 0);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
