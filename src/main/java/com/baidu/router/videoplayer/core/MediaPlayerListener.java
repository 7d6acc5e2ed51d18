/*
 * Bridges android.media.MediaPlayer events into the ZMediaPlayerCore that owns this listener.
 * Buffering, completion, error, seek-complete and buffering start/end info go straight to the
 * core's callback. The prepared event instead goes to the core's controlHandler as message 4, so
 * start and seek run on that handler's looper. Every forward checks its target for null first, so
 * events that arrive before a callback or handler is set are dropped.
 */
package com.baidu.router.videoplayer.core;

import android.media.MediaPlayer;

import com.baidu.router.util.RouterLog;

class MediaPlayerListener implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener {

    /**
     * Shared with the core; callback and controlHandler are read again on every event, so setting
     * them later takes effect from the next event.
     */
    private final ZMediaPlayerCore playerCore;

    MediaPlayerListener(ZMediaPlayerCore playerCore) {
        this.playerCore = playerCore;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (playerCore.callback != null) {
            playerCore.callback.onCache(percent);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        RouterLog.i(getClass().getName(), "onCompletion");
        if (playerCore.callback != null) {
            playerCore.callback.onComplete();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        RouterLog.i(getClass().getName(), "onError what : " + what + " extra : " + extra);
        if (playerCore.callback != null) {
            // The platform's what code is only logged; the callback always gets the fixed code
            // 2001 together with the extra detail.
            playerCore.callback.onError(2001, extra);
        }
        // Returning false tells MediaPlayer the error was not handled, so it goes on to call
        // onCompletion as well.
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
        case MediaPlayer.MEDIA_INFO_BUFFERING_START:
            if (playerCore.callback != null) {
                playerCore.callback.showLoading();
            }
            break;
        case MediaPlayer.MEDIA_INFO_BUFFERING_END:
            if (playerCore.callback != null) {
                playerCore.callback.hideLoading();
            }
            break;
        default:
            break;

        }
        // true is returned for every info code, including those the switch ignores.
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        RouterLog.i(getClass().getName(), "onPrepared");
        if (playerCore.controlHandler != null) {
            playerCore.controlHandler.sendEmptyMessage(4);
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        RouterLog.i(getClass().getName(), "onSeekComplete");
        if (playerCore.callback != null) {
            playerCore.callback.onSeekComplete();
        }
    }
}
