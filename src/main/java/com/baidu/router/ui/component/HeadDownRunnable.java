package com.baidu.router.ui.component;

/**
 * Starts showing the head of a ProgressHeadLoadingView from where the content is now.
 */
class HeadDownRunnable implements Runnable {

    private final ProgressHeadLoadingView view;

    HeadDownRunnable(ProgressHeadLoadingView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.animateOffsetToPosition(HeadOffsets.edge(view), view.mDownAnim, view.mDownListener);
    }
}
