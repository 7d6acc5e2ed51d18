/*
 * Abstracts a playback engine so callers drive BVideoPlayer or ZMediaPlayerCore through one API.
 * Implementations report prepare, buffering, seek, completion and error events through the nested
 * Callback, and isCyberPlayer tells the two implementations apart.
 */
package com.baidu.router.videoplayer.core;

import com.baidu.cyberplayer.subtitle.SubtitleManager;

public interface PlayerCore {
    public interface Callback {
        void hideLoading();
        void onCache(int percent);
        void onComplete();
        void onError(int what, int extra);
        void onPrepare();
        void onSeekComplete();
        void showLoading();
    }

    void create();
    void destroy();
    int getCurrentPos();
    int getDuration();
    SubtitleManager getSubtitleManager();
    int getVideoHeight();
    int getVideoWidth();
    boolean isCyberPlayer();
    boolean isPlaying();
    boolean pause();
    boolean resume();
    void seeking(int seconds);
    void setPlaySource(String uri);
    void setVideoSize(int width, int height);
    void start(int position);
    void stop();
}
