/*
 * Receives playback events from PlayerCore, forwards them to the presenter's panel fragment and
 * keeps the shared static playerStatus in step. Completion, and errors from a non-cyber core, set
 * the status back to PLAYER_IDLE and notify the lock, which releases VideoPlayerHandler when it is
 * waiting to start the next video. Error code 2001 schedules a player reload through RetryRunnable
 * instead of ending playback.
 */
package com.baidu.router.videoplayer.presenter;

import android.content.res.Resources;

import com.baidu.router.R;
import com.baidu.router.util.RouterLog;
import com.baidu.router.videoplayer.core.PlayerCore;

/**
 * 播放器核心的回调函数
 */
class PlayerCoreCallback implements PlayerCore.Callback {
    final VideoPlayerPresenter presenter;

    PlayerCoreCallback(VideoPlayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void hideLoading() {
        // UI calls are guarded by isAdded, so events that arrive while the fragment is detached
        // are dropped.
        if (presenter.panelFragment.isAdded()) {
            presenter.panelFragment.onLoadingEnd();
        }
    }

    @Override
    public void onCache(int percent) {
        if (presenter.panelFragment.isAdded()) {
            Resources res = presenter.panelFragment.getResources();
            String cacheInfo = res.getString(R.string.video_loading, percent);
            presenter.panelFragment.onLoadingStartWithText(cacheInfo);
        }
    }

    @Override
    public void onComplete() {
        synchronized (VideoPlayerPresenter.lock) {
            VideoPlayerPresenter.playerStatus = VideoPlayerPresenter.PLAYER_STATUS.PLAYER_IDLE;
            // The status is set before notify, so the waiting thread sees PLAYER_IDLE when it
            // wakes.
            VideoPlayerPresenter.lock.notify();
        }
        RouterLog.e("VideoPlayerPresenter", "onCompletion");
        presenter.destroyed = true;
        presenter.panelFragment.onCompletion(presenter.isFirstPlay);
        // isFirstPlay is passed to onCompletion before it is reset to true.
        presenter.isFirstPlay = true;
    }

    @Override
    public void onError(int errorCode, int extra) {
        RouterLog.e("VideoPlayerPresenter", "cyberplayer onError=====================" + errorCode
                + "===========arg1========" + extra);
        // Only a core that is not the cyber player has its status returned to idle here.
        if (!presenter.playerCore.isCyberPlayer()) {
            synchronized (VideoPlayerPresenter.lock) {
                VideoPlayerPresenter.playerStatus = VideoPlayerPresenter.PLAYER_STATUS.PLAYER_IDLE;
                VideoPlayerPresenter.lock.notify();
            }
        }
        if (errorCode == 2001) {
            // 错误码 2001 时重新加载播放器
            if (presenter.activityHandler != null) {
                presenter.activityHandler.post(new RetryRunnable(this));
            }
        } else {
            // mLastPos is cleared so the next start does not resume from it.
            presenter.mLastPos = 0;
            presenter.destroyed = true;
            presenter.panelFragment.onErrorCompletion(2);
        }
    }

    @Override
    public void onPrepare() {
        presenter.destroyed = false;
        VideoPlayerPresenter.playerStatus = VideoPlayerPresenter.PLAYER_STATUS.PLAYER_PREPARED;
        if (presenter.panelFragment.isAdded()) {
            presenter.panelFragment.onPrepared();
        }
    }

    @Override
    public void onSeekComplete() {
        if (presenter.panelFragment.isAdded()) {
            presenter.panelFragment.onSeekComplete();
        }
    }

    @Override
    public void showLoading() {
        if (presenter.panelFragment.isAdded()) {
            presenter.panelFragment.onLoadingStart();
        }
    }
}
