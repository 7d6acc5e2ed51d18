/*
 * Handles the video URL lookup for local playback. On success it stores the returned file model,
 * shows its info on the panel, picks a resume position and prepares the player. On failure it ends
 * playback on the panel with error 2.
 */
package com.baidu.router.videoplayer.presenter;

import com.baidu.router.util.RouterLog;
import com.baidu.router.videoplayer.model.VideolFileModel;
import com.baidu.router.videoplayer.videourl.IVideoUrl;

class VideoPlayerUrlCallback implements IVideoUrl.VideoUrlCallBack {

    final VideoPlayerPresenter presenter;

    VideoPlayerUrlCallback(VideoPlayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onGetVideoUrlInfo(VideolFileModel videolFileModel, int errorCode) {
        RouterLog.d("VideoPlayerPresenter", "errorCode: " + errorCode
                + "videolFileModel: " + videolFileModel);
        if (errorCode == 0) {
            presenter.fileModel = videolFileModel;
            presenter.panelFragment.onGetVideoFileInfo(presenter.fileModel);
            presenter.mLastPos = presenter.fileModel.getLastPlayed();
            // A stored position of zero or less is replaced by the one from playOperation's
            // history. VideoPlayerHandler later starts playback from this mLastPos.
            if (presenter.mLastPos <= 0) {
                presenter.mLastPos = presenter.playOperation.getLastPlayPosition(presenter.fileModel);
            }
            presenter.preparePlayer();
        } else {
            presenter.panelFragment.onErrorCompletion(2);
        }
    }
}
