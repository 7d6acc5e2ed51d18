/*
 * Shows the stored message through the ToastUtil singleton when run. DownloadResultCallback posts
 * it to the presenter's activity handler, so the toast appears on that handler's thread.
 */
package com.baidu.router.videoplayer.presenter;

import com.baidu.router.util.ui.ToastUtil;

/**
 * 用于在handler中使用ToastUtil来显示toast的类
 */
class ToastRunnable implements Runnable {

    private String message;

    final VideoPlayerPresenter presenter;

    public ToastRunnable(VideoPlayerPresenter presenter, String message) {
        this.presenter = presenter;
        this.message = message;
    }

    @Override
    public void run() {
        ToastUtil.getInstance().showToast(message);
    }
}
