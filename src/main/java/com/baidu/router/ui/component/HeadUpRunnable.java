package com.baidu.router.ui.component;

/**
 * Starts hiding the head of a ProgressHeadLoadingView from where the content is now.
 */
class HeadUpRunnable implements Runnable {

    private final ProgressHeadLoadingView view;

    HeadUpRunnable(ProgressHeadLoadingView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.animateOffsetToPosition(HeadOffsets.edge(view), view.mUpAnim, view.mUpListener);
    }
}
