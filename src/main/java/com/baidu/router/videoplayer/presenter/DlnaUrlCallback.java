/*
 * Handles the video URL lookup result for DLNA playback. On success it fills in the resume
 * position, then either sends media metadata to the renderer or schedules a stop check. It finally
 * tells the listener that the file info changed. A non-zero errorCode is only logged.
 */
package com.baidu.router.videoplayer.presenter;

import android.os.Message;
import android.util.Log;

import com.baidu.router.videoplayer.VideoPlayerConstants;
import com.baidu.router.videoplayer.model.VideolFileModel;
import com.baidu.router.videoplayer.videourl.IVideoUrl;

class DlnaUrlCallback implements IVideoUrl.VideoUrlCallBack {

    final DlnaControlerPresenter presenter;

    DlnaUrlCallback(DlnaControlerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onGetVideoUrlInfo(VideolFileModel videolFileModel, int errorCode) {
        Log.d("DlnaControlerPresenter", "errorCode: " + errorCode + "videoUrlInfo: " + videolFileModel);
        if (errorCode == 0) {
            // Metadata is pushed only when no DLNA sync is pending. MESSAGE_DLNA_INFO_UPDATE is
            // sent in either case so the listener refreshes its info.
            if (presenter.fileModel.getNeedSyncDlnaInfo()
                    == VideoPlayerConstants.UNSYNC_DLNA_INFO) {
                // A stored position of zero or less counts as none, so the playback history from
                // playOperation is used instead. A positive stored value is kept.
                if (presenter.fileModel.getLastPlayed() <= 0) {
                    presenter.fileModel.setLastPlayed(presenter.playOperation.getLastPlayPosition(presenter.fileModel));
                }
                // lastPosition holds the resume point as the text that formatSeconds builds from
                // it.
                presenter.lastPosition = presenter.formatSeconds(presenter.fileModel.getLastPlayed());
                // While a stop transition is in progress, the metadata is not sent now;
                // scheduleStopCheck is called instead.
                if (!presenter.isStopTransition) {
                    presenter.sendMediaMetadata();
                } else {
                    presenter.scheduleStopCheck();
                }
            }
            Message msg = presenter.handler.obtainMessage();
            msg.what = VideoPlayerConstants.MESSAGE_DLNA_INFO_UPDATE;
            // The presenter's own model is sent, not the videolFileModel argument, which this
            // callback only logs.
            msg.obj = presenter.fileModel;
            presenter.handler.sendMessage(msg);
        }
    }
}
