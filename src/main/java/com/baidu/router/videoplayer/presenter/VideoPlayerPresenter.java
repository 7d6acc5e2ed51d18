/*
 * Runs local playback of one video file for the player panel. The constructor starts a background
 * HandlerThread for VideoPlayerHandler and picks the initial quality from the play operation
 * chosen by the file's model. startPlay either prepares the player directly or first resolves the
 * URL through the play operation; preparePlayer picks the smooth or original path, creates a
 * ZMediaPlayerCore for mp4, mpeg or 3gpp and a BVideoPlayer otherwise, then hands off to the
 * handler thread. The static playerStatus and lock coordinate that thread with stop and destroy,
 * and destroyed makes later play or seek rebuild the player.
 */
package com.baidu.router.videoplayer.presenter;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.baidu.cyberplayer.subtitle.SubtitleManager;
import com.baidu.router.RouterApplication;
import com.baidu.router.device.DownloadFilesImp;
import com.baidu.router.model.VideoInfo;
import com.baidu.router.util.AddRouterDownloadTask;
import com.baidu.router.util.FileHelper;
import com.baidu.router.util.RouterLog;
import com.baidu.router.util.network.ConnectivityState;
import com.baidu.router.util.ui.ToastUtil;
import com.baidu.router.videoplayer.VideoPlayerConstants;
import com.baidu.router.videoplayer.core.BVideoPlayer;
import com.baidu.router.videoplayer.core.PlayerCore;
import com.baidu.router.videoplayer.core.ZMediaPlayerCore;
import com.baidu.router.videoplayer.model.VideolFileModel;
import com.baidu.router.videoplayer.relativeoperation.IPlayOperation;
import com.baidu.router.videoplayer.relativeoperation.PlayOperationFactory;
import com.baidu.router.videoplayer.ui.VideoPlayerActivity;
import com.baidu.router.videoplayer.ui.component.VideoPlayerPanelFragment;
import com.baidu.router.videoplayer.videourl.IVideoUrl;

public class VideoPlayerPresenter {

    /**
     * Shared across instances because playerStatus is static; stopPlay and destroyThread reset it
     * to PLAYER_IDLE under lock.
     */
    static enum PLAYER_STATUS {
        PLAYER_IDLE, PLAYER_PREPARING, PLAYER_PREPARED
    };

    private static final String TAG = "VideoPlayerPresenter";

    private static final int SOURCE_MODE = 100;
    private static final int SMOOTH_MODE = 101;

    /**
     * Monitor for playerStatus changes; stopPlay wakes one waiter and destroyThread all of them.
     */
    static final Object lock = new Object();
    Handler activityHandler;
    boolean destroyed = false;
    VideolFileModel fileModel = null;
    /**
     * Cleared by changeVideoQualityMode, so later prepares know this is not the first play.
     */
    boolean isFirstPlay = true;
    /**
     * Position to resume at, set by seek and reloadPlayer; a seek before prepare only stores it
     * here.
     */
    public int mLastPos = 0;
    IPlayOperation playOperation = null;
    PlayerCore playerCore = null;
    private VideoPlayerHandler playerHandler;
    private PlayerCore.Callback playerCallback = new PlayerCoreCallback(this);
    VideoPlayerPanelFragment panelFragment;
    static PLAYER_STATUS playerStatus = PLAYER_STATUS.PLAYER_IDLE;
    private int qualityMode;
    String videoPath;
    private String mimeType;
    private HandlerThread handlerThread;
    /**
     * Player position taken in stopPlay and also written into the model's lastPlayed.
     */
    int stopPosition = 0;
    IVideoUrl.VideoUrlCallBack videoUrlCallback = new VideoPlayerUrlCallback(this);

    public VideoPlayerPresenter(VideoPlayerPanelFragment fragment, VideolFileModel model) {
        panelFragment = fragment;
        initialize();
        // initialize does not need the model, but initVideoPlayMode reads it and so must come
        // after fileModel is set.
        fileModel = model;
        initVideoPlayMode();
    }

    /**
     * Only these three exact mime types select ZMediaPlayerCore; null, empty or any other string,
     * including case variants, selects BVideoPlayer.
     */
    private boolean isSupportedMimeType(String mimeType) {
        return !TextUtils.isEmpty(mimeType)
                && (mimeType.equals("video/mp4")
                        || mimeType.equals("video/mpeg")
                || mimeType.equals("video/3gpp"));
    }

    /**
     * Source mode also sets the panel's quality button to source with false; a smooth result
     * leaves the button as it is.
     */
    private void applyQualityMode(int qualityMode) {
        setQualityMode(qualityMode);
        if (this.qualityMode == SOURCE_MODE) {
            panelFragment.setQualityBtnState(SOURCE_MODE, false);
        }
    }

    /* Show subtitle in cache */
    private boolean loadLocalSubtitle(String subUrl, SubtitleManager subtitleManager) {
        boolean localResult = false;
        String localSubtitlePath = FileHelper.getSubtitleFullPath(subUrl);

        if (null != localSubtitlePath && FileHelper.isFileExist(localSubtitlePath)
                && FileHelper.fileLength(localSubtitlePath) > 0) {
            subtitleManager.startSubtitle(localSubtitlePath);
            notifySubtitleLoaded();
            localResult = true;
        }

        return localResult;
    }

    private void initialize() {
        startHandlerThread();
    }

    /**
     * Downloads into SUBTITLE_DOWN_PATH under a name derived from the URL;
     * SubtitleDownloadCallback receives the result.
     */
    private void loadSubtitle(String subUrl, SubtitleManager subtitleManager) {
        String subName = FileHelper.getSubtitleNameWithSuffix(subUrl);

        subtitleManager.startSubtitle(subUrl, VideoPlayerConstants.SUBTITLE_DOWN_PATH,
                subName, 0, new SubtitleDownloadCallback(this));

    }

    /**
     * Codes other than smooth or source are ignored and leave the current mode; before any valid
     * code qualityMode is 0.
     */
    private void setQualityMode(int qualityMode) {
        if (qualityMode == SMOOTH_MODE) {
            this.qualityMode = SMOOTH_MODE;
        } else if (qualityMode == SOURCE_MODE) {
            this.qualityMode = SOURCE_MODE;
        }
    }

    /**
     * start own player thread
     */
    private void startHandlerThread() {
        // Background-priority looper for VideoPlayerHandler; every prepare ends by sending it
        // 10000.
        handlerThread = new HandlerThread("videoPlay thread",
                Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        playerHandler = new VideoPlayerHandler(handlerThread.getLooper(), this);
    }

    final void preparePlayer() {
        // With no valid quality mode the previous videoPath and mimeType stay.
        if (qualityMode == SMOOTH_MODE) {
            videoPath = fileModel.getSmoothPath();
            mimeType = fileModel.getSmoothMimeType();
        } else if (qualityMode == SOURCE_MODE) {
            videoPath = fileModel.getOriginPath();
            mimeType = fileModel.getOriginMimeType();

        }

        if (isSupportedMimeType(mimeType)) {
            // An existing core is reused whatever the new mime type is, so a quality change keeps
            // the player type chosen first.
            if (null == playerCore) {
                playerCore = new ZMediaPlayerCore(playerCallback, panelFragment.getPlayerHodler());
                ((ZMediaPlayerCore)playerCore).startControlThread();
            }
        } else {
            if (null == playerCore) {
                playerCore = new BVideoPlayer(playerCallback, panelFragment.getPlayerHodler());
                playerCore.create();
            }
        }

        // Cores reporting isCyberPlayer false get create called on each prepare, including a core
        // reused after stopPlay.
        if (!playerCore.isCyberPlayer()) {
            if (playerCore != null) {
                playerCore.create();
            }
        }

        panelFragment.onGetVideoFileInfo(fileModel);
        // The rest of preparing continues on the handler thread; meanwhile the play button is put
        // in its false state.
        playerHandler.sendEmptyMessage(10000);
        panelFragment.changePlayButtonState(false);
    }

    /**
     * Only a non-Cyber core is replaced, by a new BVideoPlayer resuming at the model's lastPlayed;
     * otherwise nothing happens.
     */
    final void reloadPlayer() {
        if (playerCore != null && !playerCore.isCyberPlayer()) {
            playerCore.destroy();
            playerCore = new BVideoPlayer(playerCallback, panelFragment.getPlayerHodler());
            playerCore.create();
            mLastPos = fileModel.getLastPlayed();
            panelFragment.onLoadingStart();
            playerHandler.sendEmptyMessage(10000);
            panelFragment.changePlayButtonState(false);
        }
    }

    /**
     * Needs playerCore set; subtitles load only for Cyber cores that have a subtitle manager,
     * preferring the local cache.
     */
    final void loadSubtitleIfAny() {
        String subUrl = fileModel.getSubUrl();

        if (!TextUtils.isEmpty(subUrl) && playerCore.isCyberPlayer()) {
            SubtitleManager subtitleManager = playerCore.getSubtitleManager();
            if (subtitleManager != null) {
                if (!loadLocalSubtitle(subUrl, subtitleManager)) {
                    loadSubtitle(subUrl, subtitleManager);
                }
            }
        }
    }

    final void notifySubtitleLoaded() {
        if (null != activityHandler) {
            // SUBTITLE_BUTTON_SHOW tells the activity a subtitle is ready; nothing is sent before
            // SetVideoActivityHandler.
            Message messageSubtitle = activityHandler
                    .obtainMessage(VideoPlayerActivity.SUBTITLE_BUTTON_SHOW);
            activityHandler.sendMessage(messageSubtitle);
        }
    }

    public void SetVideoActivityHandler(Handler handler) {
        this.activityHandler = handler;
    }

    /**
     * Stops first so the position is saved into the model, then prepares again with the new path.
     */
    public void changeVideoQualityMode(int qualityMode) {
        if (qualityMode != this.qualityMode) {
            setQualityMode(qualityMode);
            stopPlay();
            isFirstPlay = false;
            preparePlayer();

        }
    }

    public void changeVideoViewSize() {
        if (null != playerCore) {
            DisplayMetrics displayMetrics = RouterApplication.getInstance().getResources()
                    .getDisplayMetrics();
            int screenHeight = displayMetrics.heightPixels;
            int screenWidth = displayMetrics.widthPixels;
            int videoHeight = playerCore.getVideoHeight();
            int videoWidth = playerCore.getVideoWidth();

            float s = 0;

            // Scales the video to fit the screen while keeping its aspect ratio. Example: screen
            // 1920x1080 and video 1280x720 give 1920*720 = 1080*1280 = 1382400, so s = 1080/720 =
            // 1.5 and the size becomes 1920x1080.
            if (screenWidth * videoHeight >= screenHeight * videoWidth) {
                s = (float)screenHeight / videoHeight;
            } else {
                s = (float)screenWidth / videoWidth;
            }

            videoWidth = (int) (videoWidth * s);

            videoHeight = (int) (videoHeight * s);

            playerCore.setVideoSize(videoWidth, videoHeight);
        }

    }

    /**
     * notifyAll wakes every waiter on lock as the thread quits; the interrupt makes this thread's
     * waiting play give up rather than start on the destroyed core. destroyed makes later play or
     * seek restart through startPlay.
     */
    public void destroyThread() {
        RouterLog.d(TAG, "**********exit play!!!!!!!!!!!");
        playerHandler.removeCallbacks(handlerThread);
        handlerThread.quit();
        handlerThread.interrupt();
        synchronized (lock) {
            playerStatus = PLAYER_STATUS.PLAYER_IDLE;
            lock.notifyAll();
        }

        destroyed = true;

        // Destroyed after the lock is released, then cleared so the getters fall back to their
        // defaults.
        if (playerCore != null) {
            playerCore.destroy();
            playerCore = null;
        }
    }

    public int getDuration() {
        if (playerCore != null) {
            return playerCore.getDuration();
        }
        return 0;

    }

    public PlayerCore getPlayerCore() {
        return playerCore;
    }

    public int getProgress() {
        if (playerCore != null) {
            return playerCore.getCurrentPos();
        }
        return 0;

    }

    public void initVideoPlayMode() {
        playOperation = PlayOperationFactory
                .getVideoPlayOperation(fileModel.getModel());
        if (playOperation != null) {
            applyQualityMode(playOperation.getInitPlayMode());
        }
    }

    public boolean isPlaying() {
        if (playerCore != null) {
            return playerCore.isPlaying();
        }
        return false;
    }

    public void onPauseClick() {
        if (playerCore != null) {
            playerCore.pause();
        }
    }

    public void onPlayClick() {
        // After destroyThread, play goes through startPlay with showAlert true, so the network
        // check applies.
        if (destroyed) {
            startPlay(true);
        } else {
            if (playerCore != null) {
                playerCore.resume();
            }

        }
    }

    public void routerDownloadVideo() {
        if (playOperation != null) {
            VideoInfo info = playOperation.getVideoDownloadInfo(fileModel);
            if (info == null) {
                return;
            }
            // A non-success result is shown as a toast of the file name followed by the message
            // for that code; success gives no toast here.
            int result = AddRouterDownloadTask.getInstance().download(
                    info, new DownloadResultCallback(this, info));

            if (result != DownloadFilesImp.ADD_DOWNLOAD_SUCCESS) {

                String errorString = info.name
                        + AddRouterDownloadTask.getDownloadMsg(result);

                ToastUtil.getInstance().showToast(errorString);
            }
        }
    }

    public void savePlayRecord() {
        if (playOperation != null) {
            playOperation.savePlayRecord(fileModel);
        }
    }

    public void seek(int pos) {
        // After destroy the position is stored and playback restarts without the network alert;
        // otherwise it seeks only when prepared, and in every case the position lands in mLastPos.
        if (destroyed) {
            mLastPos = pos;
            startPlay(false);
        } else {
            if (playerStatus == PLAYER_STATUS.PLAYER_PREPARED) {
                playerCore.seeking(pos);
                mLastPos = pos;
            } else {
                mLastPos = pos;
            }
        }
    }

    public boolean showRouterDownload() {
        if (playOperation != null) {
            return playOperation.canRouterDownload();
        }
        return false;
    }

    public void startPlay(boolean showAlert) {
        // Playback goes ahead when showAlert is false, on Wi-Fi, or with no connection at all;
        // only a connected non-Wi-Fi network with showAlert set is forbidden.
        if (!showAlert || ConnectivityState.isWifi()
                || !ConnectivityState.isConnected()) {
            panelFragment.onLoadingStart();
            // A known path skips URL resolution; otherwise the play operation resolves it and
            // videoUrlCallback continues.
            if (!TextUtils.isEmpty(videoPath)) {
                preparePlayer();
            } else if (playOperation != null) {
                playOperation.initVideoPath(fileModel, videoUrlCallback);
            }
        } else {
            panelFragment.onStartForbid();
        }
    }

    public void stopPlay() {
        // Idle means nothing to stop. Only non-Cyber cores reset the status and wake one waiter on
        // lock; Cyber cores keep their status.
        if (playerStatus != PLAYER_STATUS.PLAYER_IDLE) {
            if (!playerCore.isCyberPlayer()) {
                synchronized (lock) {
                    playerStatus = PLAYER_STATUS.PLAYER_IDLE;
                    lock.notify();
                }
            }
            // Position and duration are read before stop so the model keeps where playback ended.
            stopPosition = playerCore.getCurrentPos();
            fileModel.setLastPlayed(stopPosition);
            fileModel.setDuration(getDuration());
            playerCore.stop();
        }
    }
}
