/*
 * Turns DLNA control messages into calls on the presenter's control listener, running on the
 * handler's looper thread. Each message code maps to one listener method. Event strings come from
 * obj and the volume from arg1. Codes defined on the presenter, for device selection, render-info
 * refresh and metadata sending, share the same switch as the VideoPlayerConstants codes. The
 * presenter is held weakly and each dispatch runs under the presenter's static lock, so queued
 * messages are dropped once the presenter has been collected or its listener is null.
 */
package com.baidu.router.videoplayer.presenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.router.R;
import com.baidu.router.videoplayer.VideoPlayerConstants;
import com.baidu.router.videoplayer.model.DlnaFileModel;

import java.lang.ref.WeakReference;

/**
 * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
 * creates it, and that thread must have one.
 */
class DlnaHandler extends Handler {

    /**
     * Held weakly so that messages still queued after the presenter goes away do not keep it
     * alive.
     */
    private WeakReference<DlnaControlerPresenter> presenterRef;

    public DlnaHandler(DlnaControlerPresenter presenter) {
        presenterRef = new WeakReference<DlnaControlerPresenter>(presenter);
    }

    @Override
    public void handleMessage(Message msg) {
        // Read before the lock is taken; the null check happens inside the lock.
        DlnaControlerPresenter presenter = presenterRef.get();

        // The lock is static and shared by every presenter, so each dispatch runs one at a time
        // with any other code that synchronizes on it.
        synchronized (DlnaControlerPresenter.lock) {
            // Checked after the lock is taken, so a listener cleared before this point drops the
            // message instead of being called.
            if (presenter == null || presenter.controlListener == null) {
                return;
            }

            // Codes not listed here match no case and are ignored.
            switch (msg.what) {
            case VideoPlayerConstants.MESSAGE_PLAY_SUC:
                if (presenter.controlListener != null) {
                    presenter.controlListener.playResult(true);
                }
                break;

            case VideoPlayerConstants.MESSAGE_PLAY_FAIL:
                if (presenter.controlListener != null) {
                    presenter.controlListener.playResult(false);
                }
                break;

            case VideoPlayerConstants.MESSAGE_PAUSE_SUC:
                if (presenter.controlListener != null) {
                    presenter.controlListener.pauseResult(true);
                }
                break;

            case VideoPlayerConstants.MESSAGE_PAUSE_FAIL:
                if (presenter.controlListener != null) {
                    presenter.controlListener.pauseResult(false);
                }
                break;
            case VideoPlayerConstants.MESSAGE_STOP_SUC:
                if (presenter.controlListener != null) {
                    presenter.controlListener.stopResult(true);
                }
                break;

            case VideoPlayerConstants.MESSAGE_STOP_FAIL:
                if (presenter.controlListener != null) {
                    presenter.controlListener.stopResult(false);
                }
                break;

            case VideoPlayerConstants.MESSAGE_SET_URI_SUC:
                if (presenter.controlListener != null) {
                    presenter.controlListener.setUrlResult(true);
                }
                break;

            case VideoPlayerConstants.MESSAGE_SET_URI_FAIL:
                if (presenter.controlListener != null) {
                    presenter.controlListener.setUrlResult(false);
                }
                break;

            case VideoPlayerConstants.MESSAGE_UPDATE_DURATION:
                if (presenter.controlListener != null) {
                    // obj holds the raw event string from the DLNA service and is passed on
                    // unparsed.
                    presenter.controlListener.updateMaxDuration(msg.obj.toString());
                }
                break;

            case VideoPlayerConstants.MESSAGE_UPDATE_CURRENT:
                if (presenter.controlListener != null) {
                    presenter.controlListener.updateCurDuration(msg.obj.toString());
                }
                break;

            case VideoPlayerConstants.MESSAGE_MUTE_STAT:
                if (presenter.controlListener != null) {
                    presenter.controlListener.setMute();
                }
                break;

            case VideoPlayerConstants.MESSAGE_MUTE_CANCEL:
                if (presenter.controlListener != null) {
                    presenter.controlListener.cancleMute();
                }
                break;

            case VideoPlayerConstants.MESSAGE_UPDATE_VOLUME:
                if (presenter.controlListener != null) {
                    // arg1 carries the volume set in onGetVolume.
                    presenter.controlListener.updateVolume(msg.arg1);
                }
                break;

            case VideoPlayerConstants.MESSAGE_SEEK_COMPLETE:
                if (presenter.controlListener != null) {
                    presenter.controlListener.seekResult(true);
                }
                break;

            case VideoPlayerConstants.MESSAGE_SEEK_FAIL:
                if (presenter.controlListener != null) {
                    presenter.controlListener.seekResult(false);
                }
                break;

            case VideoPlayerConstants.MESSAGE_RENDER_TIMEOUT:
                if (presenter.controlListener != null) {
                    presenter.controlListener.renderTimeout();
                }
                break;

            case VideoPlayerConstants.MESSAGE_SOURCE_CHANGE:
                if (presenter.controlListener != null) {
                    presenter.controlListener.updateTitle(msg.obj.toString());
                }
                break;

            case VideoPlayerConstants.MESSAGE_UPDATE_STATE:
                if (presenter.controlListener != null) {
                    // The state string in obj is not forwarded; the listener is only told to
                    // refresh.
                    presenter.controlListener.updateDlnaState();
                }
                break;

            // These codes are defined on the presenter. Their values must differ from every
            // VideoPlayerConstants code used in this switch, or the duplicate case labels will not
            // compile.
            case DlnaControlerPresenter.MSG_SELECT_SUCCESS:
                if (presenter.controlListener != null) {
                    presenter.controlListener.selectDevicesResult(true);
                }
                break;

            case DlnaControlerPresenter.MSG_SELECT_FAIL:
                if (presenter.controlListener != null) {
                    presenter.controlListener.selectDevicesResult(false);
                }
                break;

            case VideoPlayerConstants.MESSAGE_DLNA_INFO_UPDATE:
                if (presenter.controlListener != null) {
                    // obj is cast to DlnaFileModel, and DlnaUrlCallback sends the presenter's
                    // fileModel here. The subtitle button is updated only when that model has both
                    // a subtitle URL and a MIME type; otherwise updateSubtitleBtn is not called
                    // and the button keeps its earlier state.
                    presenter.controlListener.updateDlnaInfo((DlnaFileModel) msg.obj);
                    if (!TextUtils.isEmpty(presenter.fileModel.getSubUrl())
                            && !TextUtils.isEmpty(presenter.fileModel.getSubMimeType())) {
                        presenter.controlListener.updateSubtitleBtn(true, presenter.fileModel.getIsShowSubtitle());
                    }
                }
                break;

            case DlnaControlerPresenter.MSG_REFRESH_RENDER_INFO:
                if (presenter.controlListener != null) {
                    // The render-info refresh and the metadata send only change the loading text,
                    // each with its own string resource.
                    presenter.controlListener.updateLoading(R.string.video_plugin_dlna_controler_dlna_prepare_playurl);
                }
                break;

            case DlnaControlerPresenter.MSG_SET_MEDIA_METADATA:
                if (presenter.controlListener != null) {
                    presenter.controlListener.updateLoading(R.string.video_plugin_dlna_controler_dlna_prepare_playing);
                }
                break;

            // A sync success updates the title from the event value, the same way a source change
            // does.
            case VideoPlayerConstants.MESSAGE_SYNC_SUCCESS:
                if (presenter.controlListener != null) {
                    presenter.controlListener.updateTitle(msg.obj.toString());
                }
                break;

            case VideoPlayerConstants.MESSAGE_DLNA_SUBTITLE_SHOW:
                if (presenter.controlListener != null) {
                    // Redraws the button from the flag as onSetSubSwitch left it. Unlike the info
                    // update, it does not check for a subtitle URL first.
                    presenter.controlListener.updateSubtitleBtn(true, presenter.fileModel.getIsShowSubtitle());
                }
                break;
            }
        }
    }
}
