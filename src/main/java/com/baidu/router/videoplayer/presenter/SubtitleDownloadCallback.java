/*
 * Tells the presenter that subtitles are loaded once a subtitle download succeeds. A failed
 * download is ignored, and resultInfo is not read.
 */
package com.baidu.router.videoplayer.presenter;

import com.baidu.cyberplayer.subtitle.utils.DownFinishCallback;

/**
 * 下载字幕文件结束回调
 */
class SubtitleDownloadCallback implements DownFinishCallback {

    final VideoPlayerPresenter presenter;

    SubtitleDownloadCallback(VideoPlayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDownFinished(boolean result, String resultInfo) {
        if (result) {
            presenter.notifySubtitleLoaded();
        }
    }
}
