/*
 * Plays video through the cyberplayer BVideoView. create() clears the container and picks the
 * native library directory. It then builds the view, adds it to the container and registers one
 * BVideoViewListener for all six event kinds; the listener forwards those events to the Callback.
 * setPlaySource hands the path straight to the view. start() records a resume position and starts
 * the view, and the listener seeks to that position once, on prepare. Most methods null-check
 * videoView, but getSubtitleManager does not, so create() must run before it.
 */
package com.baidu.router.videoplayer.core;

import android.widget.RelativeLayout;

import com.baidu.cyberplayer.core.BVideoView;
import com.baidu.cyberplayer.subtitle.SubtitleManager;
import com.baidu.router.RouterApplication;
import com.baidu.router.util.CPUInfoUtil;
import com.baidu.router.util.RouterLog;
import com.baidu.router.util.RouterUtil;
import com.baidu.router.videoplayer.VideoPlayerConstants;

public class BVideoPlayer implements PlayerCore {

    private RelativeLayout container;
    private BVideoViewListener listener = null;
    /**
     * These fields are package-private so that BVideoViewListener can read callback, videoView and
     * startPosition directly. Once destroy() nulls callback, the listener drops every event.
     */
    PlayerCore.Callback callback = null;

    BVideoView videoView;
    /**
     * Holds the position passed to start(). onPrepared seeks here when it is nonzero and then
     * resets it to 0, so 0 means no seek is pending.
     */
    int startPosition;

    public BVideoPlayer(Callback callback, RelativeLayout container) {
        this.container = container;
        this.callback = callback;
    }

    @Override
    public void create() {
        RouterLog.d(getClass().getName(), "create");
        container.removeAllViews();
        BVideoView.setAKSK(VideoPlayerConstants.AK, VideoPlayerConstants.SK);
        // Both branches load the same two libraries and differ only in the directory: files/ for
        // the CPU-dependent copy, lib/ otherwise.
        if (RouterUtil.getUseCpuDependentLib(container.getContext())) {
            BVideoView.setNativeLibsFileName(VideoPlayerConstants.VIDEO_PLAYER_CPU_DEPENDENT_SO_PATH
                    + "libcyberplayer-yunbo.so", VideoPlayerConstants.VIDEO_PLAYER_CPU_DEPENDENT_SO_PATH + "libcyberplayer-core.so");
        } else {
            BVideoView.setNativeLibsFileName(VideoPlayerConstants.VIDEO_PLAYER_SO_PATH
                    + "libcyberplayer-yunbo.so", VideoPlayerConstants.VIDEO_PLAYER_SO_PATH + "libcyberplayer-core.so");
        }
        videoView = new BVideoView(RouterApplication.getInstance());
        videoView.showCacheInfo(false);
        // 将BVideoView添加到容器中，大小为WRAP_CONTENT
        container.addView(videoView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        // One listener object serves every event interface and holds a reference back to this
        // player.
        listener = new BVideoViewListener(this);
        videoView.setOnPreparedListener(listener);
        videoView.setOnCompletionListener(listener);
        videoView.setOnErrorListener(listener);
        videoView.setOnInfoListener(listener);
        videoView.setOnPlayingBufferCacheListener(listener);
        videoView.setOnSeekCompleteListener(listener);
        videoView.setDecodeMode(1);

        CPUInfoUtil.CPUInfo cpuInfo = CPUInfoUtil.getCPUInfo();
        // The referer key is set only when the feature mask has FEATURE_NEON set and the type
        // equals TYPE_ARMV7.
        if ((cpuInfo.mCPUFeature & CPUInfoUtil.FEATURE_NEON) == CPUInfoUtil.FEATURE_NEON) {
            if (cpuInfo.mCPUType == CPUInfoUtil.TYPE_ARMV7) {
                videoView.setParametKey("key-referer", "pan.baidu.com");
            }
        }

    }

    @Override
    public void destroy() {
        // Stops playback first, then drops container, callback and listener. videoView stays
        // referenced, so the getters still query it after destroy.
        stop();
        container = null;
        callback = null;
        listener = null;
        System.gc();
    }

    public BVideoView getBVideoView() {
        return videoView;
    }

    @Override
    public int getCurrentPos() {
        return videoView != null ? videoView.getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        return videoView != null ? videoView.getDuration() : 0;
    }

    @Override
    public SubtitleManager getSubtitleManager() {
        return videoView.getSubtitlePlayManger(null);
    }

    @Override
    public int getVideoHeight() {
        return videoView != null ? videoView.getVideoHeight() : 0;
    }

    @Override
    public int getVideoWidth() {
        return videoView != null ? videoView.getVideoWidth() : 0;
    }

    @Override
    public boolean isCyberPlayer() {
        return true;
    }

    @Override
    public boolean isPlaying() {
        return videoView != null ? videoView.isPlaying() : false;
    }

    @Override
    public boolean pause() {
        if (videoView != null) {
            if (videoView.isPlaying()) {
                videoView.pause();
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean resume() {
        if (videoView != null && !videoView.isPlaying()) {
            videoView.resume();
            return true;
        }
        return false;
    }

    @Override
    public void seeking(int seconds) {
        // The value reaches BVideoView.seekTo unchanged, with no unit conversion;
        // ZMediaPlayerCore, by contrast, multiplies by 1000.
        if (videoView != null) {
            videoView.seekTo(seconds);
        }
    }

    @Override
    public void setPlaySource(String uri) {
        if (videoView != null) {
            videoView.setVideoPath(uri);
        }
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        RouterLog.i(getClass().getName(), "setVideoSize width : " + videoWidth + " height : " + videoHeight);
        // Returns early before create() or after destroy().
        if (container == null || videoView == null) {
            return;
        }
        // Reuses the RelativeLayout.LayoutParams installed by create(), so the cast holds as long
        // as the view stays in this RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)videoView.getLayoutParams();
        params.width = videoWidth;
        params.height = videoHeight;
        videoView.setLayoutParams(params);
    }

    @Override
    public void start(int position) {
        // Stored before starting so that onPrepared, which fires later, can seek to it. A position
        // of 0 starts without any seek.
        startPosition = position;
        if (videoView != null) {
            videoView.start();
        }
    }

    @Override
    public void stop() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }
}
