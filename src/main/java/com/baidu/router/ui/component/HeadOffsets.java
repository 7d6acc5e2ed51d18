package com.baidu.router.ui.component;

import android.view.View;

/**
 * Moves the head and content of a ProgressHeadLoadingView together so that the content's top
 * (the head's bottom) lies at the given position.
 */
final class HeadOffsets {

    private HeadOffsets() {
    }

    /** The content's top (the head's bottom) now. */
    static int edge(ProgressHeadLoadingView view) {
        return view.mContent != null ? view.mContent.getTop() : view.mHead.getBottom();
    }

    static void moveTo(ProgressHeadLoadingView view, int top) {
        int offset = top - edge(view);
        view.mHead.offsetTopAndBottom(offset);
        if (view.mContent != null) {
            view.setTargetOffsetTopAndBottom(view.mContent, offset);
        }
        view.invalidate();
    }

    /** After an animation: keeps the final position for the next layout. */
    static void settle(ProgressHeadLoadingView view, int offsetFromPadding) {
        view.mCurrentOffsetTop = offsetFromPadding;
        view.requestLayout();
    }
}
