package com.baidu.router.ui;

/**
 * Closes the loading dialog once the play-address answer has been handled.
 */
class DismissProgressRunnable implements Runnable {
    private final GetVideoPlayUrlResultReceiver receiver;

    DismissProgressRunnable(GetVideoPlayUrlResultReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.activity.dismissLoadingDialog();
    }
}
