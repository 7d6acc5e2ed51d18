package com.baidu.router.videoplayer.presenter;

import android.os.Message;
import android.util.Log;

import com.baidu.cyberplayer.dlna.DLNAEventType;
import com.baidu.router.dlna.DLNAServiceManager;
import com.baidu.router.util.RouterLog;

/**
 * Turns renderer callbacks into handler messages, so the listener is reached only through
 * DlnaHandler while it holds the presenter lock.
 */
class DlnaControlCallback implements DLNAServiceManager.PlayControlCallback {

    final DlnaControlerPresenter presenter;

    DlnaControlCallback(DlnaControlerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onEventReceived(DLNAEventType type, String value) {
        // Events with a null value are dropped. DlnaHandler calls toString on msg.obj for codes 9,
        // 10, 37 and 39, so a null value there would throw.
        if (type == DLNAEventType.RENDER_STATE_UPDATE) {
            if (value != null) {
                Message msg = presenter.handler.obtainMessage();
                msg.what = 40;
                msg.obj = value;
                presenter.handler.sendMessage(msg);
            }
        } else if (type == DLNAEventType.DURATION_UPDATE) {
            if (value != null) {
                Message msg = presenter.handler.obtainMessage();
                msg.what = 9;
                msg.obj = value;
                presenter.handler.sendMessage(msg);
            }
        } else if (type == DLNAEventType.POSITION_UPDATE) {
            if (value != null) {
                Message msg = presenter.handler.obtainMessage();
                msg.what = 10;
                msg.obj = value;
                presenter.handler.sendMessage(msg);
            }
        } else if (type == DLNAEventType.SOURCE_CHANGE) {
            if (value != null) {
                Message msg = presenter.handler.obtainMessage();
                msg.what = 37;
                msg.obj = value;
                presenter.handler.sendMessage(msg);
            }
        } else if (type == DLNAEventType.SYNC_SUCCESS) {
            if (value != null) {
                Message msg = presenter.handler.obtainMessage();
                msg.what = 39;
                msg.obj = value;
                presenter.handler.sendMessage(msg);
            }
        } else if (type == DLNAEventType.RENDER_TIMEOUT) {
            // A render timeout carries no value, so it is sent even when value is null.
            presenter.handler.sendEmptyMessage(32);
        }
    }

    @Override
    public void onGetMute(boolean isSucess, boolean value, int statusCode, String message) {
        // 13 reaches setMute on the listener and 14 reaches cancelMute.
        if (isSucess) {
            if (value) {
                presenter.handler.sendEmptyMessage(13);
            } else {
                presenter.handler.sendEmptyMessage(14);
            }
        }
    }

    @Override
    public void onGetVolume(boolean isSucess, int statusCode, int value, String message) {
        if (isSucess) {
            // The volume travels in arg1, which DlnaHandler reads for code 11.
            Message msg = new Message();
            msg.what = 11;
            msg.arg1 = value;
            presenter.handler.sendMessage(msg);
        }
    }

    @Override
    public void onPause(boolean isSucess, int statusCode, String message) {
        if (isSucess) {
            presenter.handler.sendEmptyMessage(6);
        } else {
            presenter.handler.sendEmptyMessage(7);
        }
    }

    @Override
    public void onPlay(boolean isSucess, int statusCode, String message) {
        if (isSucess) {
            presenter.handler.sendEmptyMessage(4);
        } else {
            presenter.handler.sendEmptyMessage(5);
        }
    }

    @Override
    public void onSeek(boolean isSucess, int statusCode, String message) {
        if (isSucess) {
            presenter.handler.sendEmptyMessage(20);
        } else {
            // needSync is set and the seek is issued again through doSeek before the failure (21)
            // is reported.
            Log.d("DlnaControlerPresenter", "seek fail code: " + statusCode + " error: "
                    + (message == null ? "" : message));
            presenter.needSync = true;
            presenter.doSeek();
            presenter.handler.sendEmptyMessage(21);
        }
    }

    @Override
    public void onSetMediaMetaData(boolean isSucess, int statusCode, String message) {
        RouterLog.i("DlnaControlerPresenter", "onSetMediaMetaData isSucess=" + isSucess);
        // needSync is set before playVideo, and playback starts as soon as the metadata is
        // accepted. onSetMediaURI does the same.
        if (isSucess) {
            presenter.handler.sendEmptyMessage(18);
            presenter.needSync = true;
            presenter.serviceManager.playVideo();
        } else {
            presenter.handler.sendEmptyMessage(19);
        }
    }

    @Override
    public void onSetMediaURI(boolean isSucess, int statusCode, String message) {
        if (isSucess) {
            presenter.handler.sendEmptyMessage(18);
            presenter.needSync = true;
            presenter.serviceManager.playVideo();
        } else {
            presenter.handler.sendEmptyMessage(19);
        }
    }

    @Override
    public void onSetMute(boolean isSucess, int statusCode, String message) {
        if (isSucess == presenter.deviceSelected) {
            presenter.handler.sendEmptyMessage(13);
        } else {
            presenter.handler.sendEmptyMessage(14);
        }
    }

    @Override
    public void onSetSubSwitch(boolean isSucess, int statusCode, String message) {
        // The subtitle flag flips only when the renderer confirms. 46 is sent either way so the
        // button redraws from the current flag.
        if (isSucess) {
            presenter.fileModel.setIsShowSubtitle(!presenter.fileModel.getIsShowSubtitle());
        }
        presenter.handler.sendEmptyMessage(46);
    }

    /**
     * Set-volume results are ignored. The listener's volume changes through onGetVolume.
     */
    @Override
    public void onSetVolume(boolean isSucess, int statusCode, String message) {
    }

    @Override
    public void onStop(boolean isSucess, int statusCode, String message) {
        if (isSucess) {
            presenter.handler.sendEmptyMessage(24);
        } else {
            presenter.handler.sendEmptyMessage(25);
        }
    }
}
