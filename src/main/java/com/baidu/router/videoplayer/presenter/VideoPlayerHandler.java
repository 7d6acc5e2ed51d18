/*
 * Starts playback on the looper passed in, and acts only on message code 10000. It waits on the
 * shared lock until the previous playback reports idle, then sets the play source and starts at
 * the pause position, the resume position or zero, in that order of preference. After that it
 * loads any subtitles, records a statistics event and marks the status as preparing.
 */
package com.baidu.router.videoplayer.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.mobstat.StatService;
import com.baidu.router.R;
import com.baidu.router.RouterApplication;
import com.baidu.router.util.RouterLog;

import java.lang.ref.WeakReference;

class VideoPlayerHandler extends Handler {
    private WeakReference<VideoPlayerPresenter> presenterRef;

    /**
     * The looper chosen here decides which thread blocks in lock.wait until it is notified.
     */
    public VideoPlayerHandler(Looper looper, VideoPlayerPresenter presenter) {
        super(looper);
        presenterRef = new WeakReference<VideoPlayerPresenter>(presenter);
    }

    public void handleMessage(Message msg) {
        VideoPlayerPresenter presenter = presenterRef.get();

        switch (msg.what) {
        case 10000:
            RouterLog.d("VideoPlayerPresenter", "*************now play !!!!");
            // 等待上一次播放结束
            synchronized (VideoPlayerPresenter.lock) {
                if (VideoPlayerPresenter.playerStatus != VideoPlayerPresenter.PLAYER_STATUS.PLAYER_IDLE) {
                    try {
                        VideoPlayerPresenter.lock.wait();
                    } catch (InterruptedException e) {
                        // The interrupt flag is restored so the check below sees it and skips
                        // playback.
                        Thread.currentThread().interrupt();
                    }
                }
            }
            // destroyThread interrupts this thread before it wakes the waiters; its core is
            // destroyed, so nothing is played.
            if (Thread.currentThread().isInterrupted()) {
                break;
            }

            String path = presenter.videoPath;
            RouterLog.d("VideoPlayerPresenter", "**********mVideoPath = " + path + " pausetime: "
                    + presenter.stopPosition + " lastPos: " + presenter.mLastPos);
            presenter.playerCore.setPlaySource(path);

            // For example, with stopPosition 30 and mLastPos 120, playback starts at 30 and only
            // stopPosition is cleared, so 120 is still in mLastPos for the next start.
            if (presenter.stopPosition > 0) {
                presenter.playerCore.start(presenter.stopPosition);
                presenter.stopPosition = 0;
            } else if (presenter.mLastPos > 0) {
                presenter.playerCore.start(presenter.mLastPos);
                presenter.mLastPos = 0;
            } else {
                presenter.playerCore.start(0);
            }
            presenter.loadSubtitleIfAny();

            Context context = RouterApplication.getInstance().getApplicationContext();
            StatService.onEvent(context, context.getString(R.string.baidu_stat_event_online_display),
                    context.getString(R.string.baidu_stat_label_online_display), 1);

            // The status becomes PLAYER_PREPARING after start is called. The next play message
            // waits until onComplete or an error sets it back to PLAYER_IDLE.
            VideoPlayerPresenter.playerStatus = VideoPlayerPresenter.PLAYER_STATUS.PLAYER_PREPARING;
            break;
        }
    }
}
