package com.baidu.router.ui.component;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Slides the head of a ProgressHeadLoadingView out of view: the content's top (the head's bottom)
 * moves from where it was back to the padding.
 */
class HeadUpOffsetAnimation extends Animation {

    private final ProgressHeadLoadingView view;

    HeadUpOffsetAnimation(ProgressHeadLoadingView view) {
        this.view = view;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        int hiddenTop = view.getPaddingTop();
        HeadOffsets.moveTo(view, view.mContentFrom + (int) ((hiddenTop - view.mContentFrom) * interpolatedTime));
    }
}
