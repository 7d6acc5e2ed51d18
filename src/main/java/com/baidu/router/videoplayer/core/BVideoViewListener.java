/*
 * Maps every BVideoView event interface onto the owning BVideoPlayer's Callback. Each handler
 * checks callback for null, so events that arrive after destroy() are dropped. onPrepared also
 * carries out the seek deferred by start(), exactly once. onError and onInfo both return false.
 */
package com.baidu.router.videoplayer.core;

import com.baidu.cyberplayer.core.BVideoView.OnCompletionListener;
import com.baidu.cyberplayer.core.BVideoView.OnErrorListener;
import com.baidu.cyberplayer.core.BVideoView.OnInfoListener;
import com.baidu.cyberplayer.core.BVideoView.OnPlayingBufferCacheListener;
import com.baidu.cyberplayer.core.BVideoView.OnPreparedListener;
import com.baidu.cyberplayer.core.BVideoView.OnSeekCompleteListener;

class BVideoViewListener implements OnCompletionListener, OnErrorListener, OnInfoListener,
    OnPlayingBufferCacheListener, OnPreparedListener, OnSeekCompleteListener {

    final BVideoPlayer player;

    BVideoViewListener(BVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion() {
        if (player.callback != null) {
            player.callback.onComplete();
        }
    }

    @Override
    public boolean onError(int what, int extra) {
        if (player.callback != null) {
            player.callback.onError(what, extra);
        }
        return false;
    }

    @Override
    public boolean onInfo(int what, int extra) {
        // Only info code 701 shows the loading indicator and 702 hides it; every other code is
        // ignored.
        if (what == 701) {
            if (player.callback != null) {
                player.callback.showLoading();
            }
        } else if (what == 702) {
            if (player.callback != null) {
                player.callback.hideLoading();
            }
        }
        return false;
    }

    @Override
    public void onPlayingBufferCache(int percent) {
        if (player.callback != null) {
            player.callback.onCache(percent);
        }
    }

    @Override
    public void onPrepared() {
        if (player.callback != null) {
            player.callback.onPrepare();
        }
        // The callback runs before the seek. For example, start(120) leads to seekTo(120) here,
        // and startPosition goes back to 0, so a later prepare does not seek again.
        if (player.startPosition != 0) {
            if (player.videoView != null) {
                player.videoView.seekTo(player.startPosition);
            }
            player.startPosition = 0;
        }
    }

    @Override
    public void onSeekComplete() {
        if (player.callback != null) {
            player.callback.onSeekComplete();
        }
    }
}
