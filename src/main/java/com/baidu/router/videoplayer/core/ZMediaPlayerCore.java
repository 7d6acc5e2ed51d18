/*
 * Plays video through android.media.MediaPlayer on a SurfaceView. It converts MediaPlayer's
 * millisecond positions to the seconds used by this API. create() adds the SurfaceView, registers
 * ZMediaSurfaceCallback and builds the player with one MediaPlayerListener. startControlThread()
 * builds a HandlerThread with a PlayerCoreHandler, which receives message 8 when the surface
 * appears and message 10 from start(). The handler, surfaceHolder, and the prepared and
 * playRequested flags are package-visible and shared with those classes. stop() releases the
 * player but keeps the thread; destroy() also ends the thread.
 */
package com.baidu.router.videoplayer.core;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.baidu.cyberplayer.subtitle.SubtitleManager;
import com.baidu.router.util.RouterLog;

public class ZMediaPlayerCore implements PlayerCore {
    private RelativeLayout container;
    PlayerCore.Callback callback = null;

    private SurfaceView surfaceView;
    private MediaPlayer mediaPlayer = null;
    /**
     * Null until startControlThread() runs. start() and the surface callback post messages only
     * when it is set, so without the thread neither event is delivered.
     */
    Handler controlHandler = null;
    private HandlerThread controlThread;
    /**
     * This class only ever sets the flag to false: stop(), destroy() and surfaceDestroyed all
     * clear it.
     */
    boolean prepared = false;

    private String sourceUrl = "";

    boolean playRequested = false;

    /**
     * Position in seconds; startAndSeek multiplies it by 1000.
     */
    private int startPosition = 0;

    /**
     * Set by ZMediaSurfaceCallback.surfaceCreated and passed to setDisplay in startInternal.
     */
    SurfaceHolder surfaceHolder;

    private SurfaceHolder.Callback surfaceCallback = new ZMediaSurfaceCallback(this);

    public ZMediaPlayerCore(Callback callback, RelativeLayout container) {
        this.callback = callback;
        this.container = container;
    }

    private void createMediaPlayer() {
        RouterLog.i(getClass().getName(), "createMediaPlayer");

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        MediaPlayerListener playerListener = new MediaPlayerListener(this);
        mediaPlayer.setOnCompletionListener(playerListener);
        mediaPlayer.setOnErrorListener(playerListener);
        mediaPlayer.setOnPreparedListener(playerListener);
        mediaPlayer.setOnSeekCompleteListener(playerListener);
        mediaPlayer.setOnInfoListener(playerListener);
        mediaPlayer.setOnBufferingUpdateListener(playerListener);
    }

    /**
     * Applies the surface and source, then begins asynchronous preparation; completion arrives
     * through MediaPlayerListener. setDataSource must come before prepareAsync, because
     * MediaPlayer prepares only once it has a source.
     */
    final void startInternal() {

        RouterLog.i(getClass().getName(), "internalStart");

        try {
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setDataSource(sourceUrl);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(2001, 0);
            }
        }

    }

    final void startAndSeek() {
        // Reads the field once, so the null check and the calls below use the same instance even
        // if stop() clears the field meanwhile.
        MediaPlayer player = mediaPlayer;
        if (player == null) {
            return;
        }
        if (container != null) {
            // Posts PrepareCallbackRunner to the container's UI thread before starting. This step
            // is skipped once destroy() has nulled the container.
            container.post(new PrepareCallbackRunner(this));
        }
        try {
            // A positive position is converted from seconds to milliseconds after start, e.g. 90
            // becomes seekTo(90000). Zero or a negative value plays with no seek.
            if (startPosition > 0) {
                player.start();
                player.seekTo(startPosition * 1000);
            } else {
                player.start();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void create() {
        RouterLog.i(getClass().getName(), "create");
        surfaceView = new SurfaceView(container.getContext());
        container.removeAllViews();
        container.addView(surfaceView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        SurfaceHolder holder = surfaceView.getHolder();
        // Push-buffers type is needed for video surfaces on older Android versions and is ignored
        // on newer ones.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        holder.addCallback(surfaceCallback);
        createMediaPlayer();
    }

    @Override
    public void destroy() {
        RouterLog.i(getClass().getName(), "destroy");

        // Releases the player first. The control queue is then emptied before its looper quits, so
        // queued start messages never run and the HandlerThread ends.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = null;
        if (controlHandler != null) {
            controlHandler.removeCallbacksAndMessages(null);
            controlHandler.getLooper().quit();
        }
        container = null;
        callback = null;
        controlHandler = null;
        prepared = false;
        playRequested = false;
    }

    @Override
    public int getCurrentPos() {
        try {
            if (mediaPlayer != null) {
                return mediaPlayer.getCurrentPosition() / 1000;
            } else {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public int getDuration() {
        try {
            if (mediaPlayer != null) {
                return mediaPlayer.getDuration() / 1000;
            } else {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public SubtitleManager getSubtitleManager() {
        return null;
    }

    @Override
    public int getVideoHeight() {
        try {
            if (mediaPlayer != null) {
                return mediaPlayer.getVideoHeight();
            } else {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public int getVideoWidth() {
        try {
            if (mediaPlayer != null) {
                return mediaPlayer.getVideoWidth();
            } else {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public boolean isCyberPlayer() {
        return false;
    }

    @Override
    public boolean isPlaying() {
        if (mediaPlayer == null) {
            return false;
        }
        return mediaPlayer.isPlaying();
    }

    @Override
    public boolean pause() {
        RouterLog.i(getClass().getName(), "pause");

        // Returns true only when the player was playing and was paused; false when it is already
        // paused, missing, or throws.
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean resume() {
        RouterLog.i(getClass().getName(), "resume");

        if (mediaPlayer != null) {
            try {
                // Resumes with MediaPlayer.start and returns true only when the player was not
                // already playing.
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void seeking(int seconds) {
        try {
            if (mediaPlayer != null) {
                // Converts seconds to milliseconds, e.g. seeking(45) calls seekTo(45000).
                mediaPlayer.seekTo(seconds * 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setPlaySource(String uri) {
        RouterLog.i(getClass().getName(), "play source: " + uri);
        // The URL is only stored here; it takes effect when startInternal passes it to
        // setDataSource.
        sourceUrl = uri;
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        RouterLog.i(getClass().getName(), "setVideoSize width : " + videoWidth + " height : " + videoHeight);
        // Skipped once stop() or destroy() has nulled the player. Unlike BVideoPlayer, this
        // installs fresh LayoutParams on the SurfaceView.
        if (container == null || mediaPlayer == null || surfaceView == null) {
            return;
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(videoWidth, videoHeight);
        params.width = videoWidth;
        params.height = videoHeight;
        surfaceView.setLayoutParams(params);
    }

    @Override
    public void start(int position) {
        // Stored in seconds for startAndSeek. If startControlThread() has not run, no message is
        // sent and nothing starts.
        this.startPosition = position;
        if (controlHandler != null) {
            // 通知控制线程开始播放
            controlHandler.sendEmptyMessage(10);
        }
    }

    public void startControlThread() {
        // Must run before start() and before the surface is created, or their messages are never
        // sent. Each call builds a new thread and handler and replaces the old references.
        controlThread = new HandlerThread("system_player_control");
        controlThread.start();
        controlHandler = new PlayerCoreHandler(controlThread.getLooper(), this);
    }

    @Override
    public void stop() {
        RouterLog.i(getClass().getName(), "stop");
        // createMediaPlayer runs only inside create(), so after this release another create() is
        // needed before playing again. The control thread stays alive with an emptied queue.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = null;
        if (controlHandler != null) {
            controlHandler.removeCallbacksAndMessages(null);
        }
        prepared = false;
        playRequested = false;
    }
}
