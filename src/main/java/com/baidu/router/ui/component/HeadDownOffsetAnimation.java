package com.baidu.router.ui.component;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Slides the head of a ProgressHeadLoadingView into view: the content's top (the head's bottom)
 * moves from where it was to one head height below the padding.
 */
class HeadDownOffsetAnimation extends Animation {

    private final ProgressHeadLoadingView view;

    HeadDownOffsetAnimation(ProgressHeadLoadingView view) {
        this.view = view;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        int shownTop = view.getPaddingTop() + (view.mTargetOffsetTop - view.mOriginalOffsetTop);
        HeadOffsets.moveTo(view, view.mContentFrom + (int) ((shownTop - view.mContentFrom) * interpolatedTime));
    }
}
