/*
 * Receives renderer events and command results from the DLNA service manager and posts each one as
 * a message to the presenter's handler, a DlnaHandler that forwards it to the control listener.
 * Event strings travel in obj and the volume travels in arg1. Other results become empty messages
 * whose code alone separates success from failure. Some results also act on the presenter
 * directly: a failed seek sets needSync and calls doSeek again, a successful URI or metadata set
 * sets needSync and starts playback, and a confirmed subtitle switch flips the file model's
 * subtitle flag.
 */
package com.baidu.router.videoplayer.presenter;

import android.os.Message;
import android.util.Log;

import com.baidu.cyberplayer.dlna.DLNAEventType;
import com.baidu.router.dlna.DLNAServiceManager;
import com.baidu.router.util.RouterLog;
import com.baidu.router.videoplayer.VideoPlayerConstants;

/**
 * Keeps no state of its own, and every callback works through the presenter it was built with.
 * That presenter's handler, serviceManager and fileModel must therefore be set before the DLNA
 * service reports anything, or these calls dereference null.
 */
class DlnaControlCallback implements DLNAServiceManager.PlayControlCallback {

    /**
     * The presenter whose handler receives every message. The callbacks also read or write its
     * needSync, deviceSelected, fileModel and serviceManager fields.
     */
    final DlnaControlerPresenter presenter;

    DlnaControlCallback(DlnaControlerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onEventReceived(DLNAEventType type, String value) {
        // Events with a null value are dropped. DlnaHandler calls toString on msg.obj for
        // MESSAGE_UPDATE_DURATION, MESSAGE_UPDATE_CURRENT, MESSAGE_SOURCE_CHANGE and
        // MESSAGE_SYNC_SUCCESS, so a null value there would throw.
        if (type == DLNAEventType.RENDER_STATE_UPDATE) {
            if (value != null) {
                // obtainMessage takes a pooled Message already targeted at this handler, so
                // sendMessage queues it for handleMessage on that handler's looper.
                Message msg = presenter.handler.obtainMessage();
                msg.what = VideoPlayerConstants.MESSAGE_UPDATE_STATE;
                msg.obj = value;
                presenter.handler.sendMessage(msg);
            }
        } else if (type == DLNAEventType.DURATION_UPDATE) {
            if (value != null) {
                Message msg = presenter.handler.obtainMessage();
                msg.what = VideoPlayerConstants.MESSAGE_UPDATE_DURATION;
                msg.obj = value;
                presenter.handler.sendMessage(msg);
            }
        } else if (type == DLNAEventType.POSITION_UPDATE) {
            if (value != null) {
                Message msg = presenter.handler.obtainMessage();
                msg.what = VideoPlayerConstants.MESSAGE_UPDATE_CURRENT;
                msg.obj = value;
                presenter.handler.sendMessage(msg);
            }
        } else if (type == DLNAEventType.SOURCE_CHANGE) {
            if (value != null) {
                Message msg = presenter.handler.obtainMessage();
                msg.what = VideoPlayerConstants.MESSAGE_SOURCE_CHANGE;
                msg.obj = value;
                presenter.handler.sendMessage(msg);
            }
        } else if (type == DLNAEventType.SYNC_SUCCESS) {
            if (value != null) {
                Message msg = presenter.handler.obtainMessage();
                msg.what = VideoPlayerConstants.MESSAGE_SYNC_SUCCESS;
                msg.obj = value;
                presenter.handler.sendMessage(msg);
            }
        } else if (type == DLNAEventType.RENDER_TIMEOUT) {
            // A render timeout carries no value, so it is forwarded whether or not value is null.
            presenter.handler.sendEmptyMessage(VideoPlayerConstants.MESSAGE_RENDER_TIMEOUT);
        }
    }

    @Override
    public void onGetMute(boolean isSucess, boolean value, int statusCode, String message) {
        // MESSAGE_MUTE_STAT reaches setMute on the listener and MESSAGE_MUTE_CANCEL reaches
        // cancelMute.
        if (isSucess) {
            if (value) {
                presenter.handler.sendEmptyMessage(VideoPlayerConstants.MESSAGE_MUTE_STAT);
            } else {
                presenter.handler.sendEmptyMessage(VideoPlayerConstants.MESSAGE_MUTE_CANCEL);
            }
        }
    }

    @Override
    public void onGetVolume(boolean isSucess, int statusCode, int value, String message) {
        // A failed volume read is dropped without any message, so the listener keeps its last
        // volume.
        if (isSucess) {
            // The volume travels in arg1, which DlnaHandler reads for MESSAGE_UPDATE_VOLUME.
            Message msg = new Message();
            msg.what = VideoPlayerConstants.MESSAGE_UPDATE_VOLUME;
            msg.arg1 = value;
            presenter.handler.sendMessage(msg);
        }
    }

    @Override
    public void onPause(boolean isSucess, int statusCode, String message) {
        // Pause, play and stop each map the success flag straight to a SUC or FAIL code.
        // statusCode and message are not passed on, so the listener sees only true or false.
        if (isSucess) {
            presenter.handler.sendEmptyMessage(VideoPlayerConstants.MESSAGE_PAUSE_SUC);
        } else {
            presenter.handler.sendEmptyMessage(VideoPlayerConstants.MESSAGE_PAUSE_FAIL);
        }
    }

    @Override
    public void onPlay(boolean isSucess, int statusCode, String message) {
        if (isSucess) {
            presenter.handler.sendEmptyMessage(VideoPlayerConstants.MESSAGE_PLAY_SUC);
        } else {
            presenter.handler.sendEmptyMessage(VideoPlayerConstants.MESSAGE_PLAY_FAIL);
        }
    }

    @Override
    public void onSeek(boolean isSucess, int statusCode, String message) {
        if (isSucess) {
            presenter.handler.sendEmptyMessage(VideoPlayerConstants.MESSAGE_SEEK_COMPLETE);
        } else {
            // needSync is set and the seek is issued again through doSeek before the failure
            // (MESSAGE_SEEK_FAIL) is reported.
            Log.d("DlnaControlerPresenter", "seek fail code: " + statusCode + " error: "
                    + (message == null ? "" : message));
            // needSync is raised before the seek is reissued. The listener still gets
            // seekResult(false) for this failed attempt.
            presenter.needSync = true;
            presenter.doSeek();
            presenter.handler.sendEmptyMessage(VideoPlayerConstants.MESSAGE_SEEK_FAIL);
        }
    }

    @Override
    public void onSetMediaMetaData(boolean isSucess, int statusCode, String message) {
        // Logs every metadata result, whether it succeeded or failed.
        RouterLog.i("DlnaControlerPresenter", "onSetMediaMetaData isSucess=" + isSucess);
        if (isSucess) {
            // The listener hears that the source was accepted before playVideo is requested.
            // needSync is raised the same way a failed seek raises it.
            presenter.handler.sendEmptyMessage(VideoPlayerConstants.MESSAGE_SET_URI_SUC);
            presenter.needSync = true;
            presenter.serviceManager.playVideo();
        } else {
            presenter.handler.sendEmptyMessage(VideoPlayerConstants.MESSAGE_SET_URI_FAIL);
        }
    }

    @Override
    public void onSetMediaURI(boolean isSucess, int statusCode, String message) {
        if (isSucess) {
            // Follows the same sequence as the metadata callback: report success, raise needSync,
            // then ask the renderer to play.
            presenter.handler.sendEmptyMessage(VideoPlayerConstants.MESSAGE_SET_URI_SUC);
            presenter.needSync = true;
            presenter.serviceManager.playVideo();
        } else {
            presenter.handler.sendEmptyMessage(VideoPlayerConstants.MESSAGE_SET_URI_FAIL);
        }
    }

    @Override
    public void onSetMute(boolean isSucess, int statusCode, String message) {
        if (isSucess == presenter.deviceSelected) {
            presenter.handler.sendEmptyMessage(VideoPlayerConstants.MESSAGE_MUTE_STAT);
        } else {
            presenter.handler.sendEmptyMessage(VideoPlayerConstants.MESSAGE_MUTE_CANCEL);
        }
    }

    @Override
    public void onSetSubSwitch(boolean isSucess, int statusCode, String message) {
        // The subtitle flag flips only when the renderer confirms. MESSAGE_DLNA_SUBTITLE_SHOW is
        // sent either way so the button redraws from the current flag.
        if (isSucess) {
            // For example, a flag of true becomes false after a confirmed switch. A failed switch
            // leaves the flag as it was.
            presenter.fileModel.setIsShowSubtitle(!presenter.fileModel.getIsShowSubtitle());
        }
        presenter.handler.sendEmptyMessage(VideoPlayerConstants.MESSAGE_DLNA_SUBTITLE_SHOW);
    }

    /**
     * Volume-set results send nothing. Within these callbacks, only onGetVolume sends
     * MESSAGE_UPDATE_VOLUME.
     */
    @Override
    public void onSetVolume(boolean isSucess, int statusCode, String message) {
    }

    @Override
    public void onStop(boolean isSucess, int statusCode, String message) {
        if (isSucess) {
            presenter.handler.sendEmptyMessage(VideoPlayerConstants.MESSAGE_STOP_SUC);
        } else {
            presenter.handler.sendEmptyMessage(VideoPlayerConstants.MESSAGE_STOP_FAIL);
        }
    }
}
