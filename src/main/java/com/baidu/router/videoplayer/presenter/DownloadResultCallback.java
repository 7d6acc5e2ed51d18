/*
 * Turns the result of adding a router download task into a toast. The text is the video name
 * followed by the message AddRouterDownloadTask gives for the error code, and it is posted to the
 * presenter's activity handler so the toast shows on that handler's thread.
 */
package com.baidu.router.videoplayer.presenter;

import com.baidu.router.device.DownloadFilesImp;
import com.baidu.router.model.VideoInfo;
import com.baidu.router.util.AddRouterDownloadTask;

/**
 * 下载文件的结果的callback
 */
class DownloadResultCallback implements
        AddRouterDownloadTask.DownloadResultCallback {
    final VideoPlayerPresenter presenter;

    final VideoInfo info;

    DownloadResultCallback(VideoPlayerPresenter presenter,
            VideoInfo info) {
        this.presenter = presenter;
        this.info = info;
    }

    @Override
    public void onDownloadResult(int errorCode, String errorInfo) {
        String result;
        if (errorCode == DownloadFilesImp.ADD_DOWNLOAD_SUCCESS) {
            result = info.name + AddRouterDownloadTask.getDownloadMsg(errorCode);
        } else {
            result = info.name + AddRouterDownloadTask.getDownloadMsg(errorCode);
        }

        // When activityHandler is null, the result is dropped without any toast.
        if (presenter.activityHandler != null) {
            presenter.activityHandler.post(new ToastRunnable(presenter, result));
        }
    }
}
