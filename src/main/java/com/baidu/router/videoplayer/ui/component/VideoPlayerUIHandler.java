/*
 * Runs on the thread whose looper it was built with, turning each posted code into calls on the
 * fragment's views and listener. The fragment's state is read and changed here directly, so these
 * steps run in the order the messages were queued.
 */
package com.baidu.router.videoplayer.ui.component;

import android.os.Handler;
import android.os.Message;

/**
 * Runs the player's events on the panel, by the codes VideoPlayerPanelFragment posts: 4 loading
 * start, 13 loading with text, 5 loading end, 7 completion, 10 prepared, 11 info, 1 refresh,
 * 8 error, 12 start forbidden, 14 file info.
 */
class VideoPlayerUIHandler extends Handler {
    final VideoPlayerPanelFragment fragment;

    VideoPlayerUIHandler(VideoPlayerPanelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes not listed are ignored.
        switch (msg.what) {
            case 1:
                fragment.refreshUIProgress();
                break;
            case 4:
                fragment.showProgressView();
                break;
            case 13:
                fragment.showProgressView();
                // The key VideoPlayerPanelFragment.onLoadingStartWithText writes.
                fragment.updateLoadingPersent(msg.getData().getString("loading_key"));
                break;
            case 5:
            // Info and loading end both only hide the loading view.
            case 11:
                fragment.hideProgressView();
                break;
            case 7:
                // The key VideoPlayerPanelFragment.onCompletion writes.
                fragment.playComplete(msg.getData().getBoolean("releaseWakeLock"));
                break;
            // On prepared, the panel is enabled and sized before the play button shows playing.
            case 10:
                fragment.hideProgressView();
                fragment.setVideoPlayerPanelViewEnable(true);
                fragment.changeBVideoViewSize();
                fragment.routerDownloadButtonShow();
                fragment.changePlayButtonState(true);
                // Dropping queued refreshes before sending one keeps duplicate refresh messages
                // from stacking up.
                removeMessages(1);
                sendEmptyMessage(1);
                break;
            // An error ends play as completion with the wake lock released, then tells the
            // listener, if any is set.
            case 8:
                fragment.hideProgressView();
                fragment.playComplete(true);
                if (fragment.mVideoPlayerPanelViewListener != null) {
                    fragment.mVideoPlayerPanelViewListener.onErrorComplete();
                }
                break;
            case 12:
                fragment.showFlowAlertDialog();
                break;
            case 14:
                // Reads the static model, so it shows whatever that model holds when the message
                // runs.
                fragment.mVideoTitle.setText(VideoPlayerPanelFragment.mVideolFileModel.getTitle());
                if (fragment.mVideoPlayerPanelViewListener != null) {
                    fragment.mVideoPlayerPanelViewListener.onUpdateVideoInfo(VideoPlayerPanelFragment.mVideolFileModel);
                }
                break;
            default:
                break;
        }
    }
}
