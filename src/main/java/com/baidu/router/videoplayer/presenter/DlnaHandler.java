package com.baidu.router.videoplayer.presenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.router.R;
import com.baidu.router.videoplayer.model.DlnaFileModel;

import java.lang.ref.WeakReference;

/**
 * Dispatches the codes posted by DlnaControlCallback and DlnaUrlCallback to controlListener. It
 * holds a weak reference so queued messages do not keep the presenter alive. Once the presenter is
 * collected or its listener is null, messages are dropped.
 */
class DlnaHandler extends Handler {

    private WeakReference<DlnaControlerPresenter> presenterRef;

    public DlnaHandler(DlnaControlerPresenter presenter) {
        presenterRef = new WeakReference<DlnaControlerPresenter>(presenter);
    }

    @Override
    public void handleMessage(Message msg) {
        DlnaControlerPresenter presenter = presenterRef.get();

        // Dispatch holds the static lock, so listener calls never interleave with any other block
        // synchronized on it.
        synchronized (DlnaControlerPresenter.lock) {
            if (presenter == null || presenter.controlListener == null) {
                return;
            }

            // Codes without a case are ignored. The per-case null checks repeat the check above.
            switch (msg.what) {
            case 4:
                if (presenter.controlListener != null) {
                    presenter.controlListener.playResult(true);
                }
                break;

            case 5:
                if (presenter.controlListener != null) {
                    presenter.controlListener.playResult(false);
                }
                break;

            case 6:
                if (presenter.controlListener != null) {
                    presenter.controlListener.pauseResult(true);
                }
                break;

            case 7:
                if (presenter.controlListener != null) {
                    presenter.controlListener.pauseResult(false);
                }
                break;
            case 24:
                if (presenter.controlListener != null) {
                    presenter.controlListener.stopResult(true);
                }
                break;

            case 25:
                if (presenter.controlListener != null) {
                    presenter.controlListener.stopResult(false);
                }
                break;

            case 18:
                if (presenter.controlListener != null) {
                    presenter.controlListener.setUrlResult(true);
                }
                break;

            case 19:
                if (presenter.controlListener != null) {
                    presenter.controlListener.setUrlResult(false);
                }
                break;

            case 9:
                if (presenter.controlListener != null) {
                    // msg.obj is non-null here because DlnaControlCallback drops null values for
                    // this code.
                    presenter.controlListener.updateMaxDuration(msg.obj.toString());
                }
                break;

            case 10:
                if (presenter.controlListener != null) {
                    presenter.controlListener.updateCurDuration(msg.obj.toString());
                }
                break;

            case 13:
                if (presenter.controlListener != null) {
                    presenter.controlListener.setMute();
                }
                break;

            case 14:
                if (presenter.controlListener != null) {
                    presenter.controlListener.cancleMute();
                }
                break;

            case 11:
                if (presenter.controlListener != null) {
                    presenter.controlListener.updateVolume(msg.arg1);
                }
                break;

            case 20:
                if (presenter.controlListener != null) {
                    presenter.controlListener.seekResult(true);
                }
                break;

            case 21:
                if (presenter.controlListener != null) {
                    presenter.controlListener.seekResult(false);
                }
                break;

            case 32:
                if (presenter.controlListener != null) {
                    presenter.controlListener.renderTimeout();
                }
                break;

            case 37:
                if (presenter.controlListener != null) {
                    presenter.controlListener.updateTitle(msg.obj.toString());
                }
                break;

            case 40:
                if (presenter.controlListener != null) {
                    presenter.controlListener.updateDlnaState();
                }
                break;

            case 16:
                if (presenter.controlListener != null) {
                    presenter.controlListener.selectDevicesResult(true);
                }
                break;

            case 17:
                if (presenter.controlListener != null) {
                    presenter.controlListener.selectDevicesResult(false);
                }
                break;

            case 38:
                if (presenter.controlListener != null) {
                    // msg.obj must be a DlnaFileModel, or the cast throws. DlnaUrlCallback posts
                    // presenter.fileModel under this code.
                    presenter.controlListener.updateDlnaInfo((DlnaFileModel) msg.obj);
                    // The subtitle button is enabled only when both the subtitle URL and its MIME
                    // type are non-empty. Otherwise it is left as it was.
                    if (!TextUtils.isEmpty(presenter.fileModel.getSubUrl())
                            && !TextUtils.isEmpty(presenter.fileModel.getSubMimeType())) {
                        presenter.controlListener.updateSubtitleBtn(true, presenter.fileModel.getIsShowSubtitle());
                    }
                }
                break;

            case 42:
                if (presenter.controlListener != null) {
                    presenter.controlListener.updateLoading(R.string.video_plugin_dlna_controler_dlna_prepare_playurl);
                }
                break;

            case 44:
                if (presenter.controlListener != null) {
                    presenter.controlListener.updateLoading(R.string.video_plugin_dlna_controler_dlna_prepare_playing);
                }
                break;

            // A sync success (39) updates the title from the event value, the same way a source
            // change (37) does.
            case 39:
                if (presenter.controlListener != null) {
                    presenter.controlListener.updateTitle(msg.obj.toString());
                }
                break;

            // Sent after every subtitle toggle, whether it succeeded or not, so the button always
            // reflects fileModel's current flag.
            case 46:
                if (presenter.controlListener != null) {
                    presenter.controlListener.updateSubtitleBtn(true, presenter.fileModel.getIsShowSubtitle());
                }
                break;
            }
        }
    }
}
