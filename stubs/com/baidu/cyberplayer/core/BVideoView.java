package com.baidu.cyberplayer.core;

import android.content.Context;
import android.view.View;

import com.baidu.cyberplayer.subtitle.SubtitleManager;

/**
 * Stand-in for the video player SDK's view: a plain view that keeps the player's state (source,
 * playing, position) and reports prepared, seek and completion to its listeners. It decodes and
 * draws nothing. The length of a source is the setting cyberplayer.duration (seconds).
 */
public class BVideoView extends View {

    public interface OnCompletionListener {
        void onCompletion();
    }

    public interface OnErrorListener {
        boolean onError(int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(int what, int extra);
    }

    public interface OnPlayingBufferCacheListener {
        void onPlayingBufferCache(int percent);
    }

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    private OnPreparedListener preparedListener;
    private OnSeekCompleteListener seekCompleteListener;
    private String path;
    private boolean playing;
    private int position;
    private final SubtitleManager subtitleManager = new SubtitleManager();

    public BVideoView(Context context) {
        super(context);
    }

    public static void setAKSK(String ak, String sk) {
    }

    public static void setNativeLibsFileName(String yunboLib, String coreLib) {
    }

    public void showCacheInfo(boolean show) {
    }

    public void setDecodeMode(int mode) {
    }

    public void setParametKey(String key, String value) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
    }

    public void setOnPlayingBufferCacheListener(OnPlayingBufferCacheListener listener) {
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    public void setVideoPath(String path) {
        this.path = path;
        position = 0;
    }

    /** Starts the source set last; a missing source is reported as an error. */
    public void start() {
        if (path == null || path.length() == 0) {
            if (errorListener != null) {
                errorListener.onError(1, 0);
            }
            return;
        }
        playing = true;
        if (preparedListener != null) {
            // prepared comes after start has returned, as the SDK's player reports it
            post(new Runnable() {
                @Override
                public void run() {
                    preparedListener.onPrepared();
                }
            });
        }
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        playing = path != null;
    }

    public void seekTo(int seconds) {
        position = seconds;
        if (seekCompleteListener != null) {
            seekCompleteListener.onSeekComplete();
        }
    }

    public void stopPlayback() {
        if (playing && completionListener != null) {
            completionListener.onCompletion();
        }
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Only setVideoPath and seekTo change this value, so it stays put while playing, unlike the
     * SDK's player, whose position grows as playback goes on.
     */
    public int getCurrentPosition() {
        return position;
    }

    public int getDuration() {
        return path != null ? Integer.getInteger("cyberplayer.duration", 0) : 0;
    }

    /**
     * Always 0 here, as nothing is decoded, and the same holds for getVideoHeight; the SDK's
     * player gives the pixel size of the loaded video.
     */
    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public SubtitleManager getSubtitlePlayManger(Object config) {
        return subtitleManager;
    }
}
