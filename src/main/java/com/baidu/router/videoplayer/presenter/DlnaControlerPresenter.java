/*
 * Drives playback of one file on a DLNA renderer through the shared DLNAServiceManager.
 * Construction registers the control callback and selects the renderer named in the file model; on
 * success it syncs with the renderer, resolves the video URL through the play operation and posts
 * select success, or posts failure, to DlnaHandler. A quality change either stops a paused or
 * transitioning renderer and replays once the stop completes, or reads the current position and
 * pushes new metadata at once. lastPosition and needSync let doSeek resume the renderer where it
 * was.
 */
package com.baidu.router.videoplayer.presenter;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.baidu.cyberplayer.dlna.AVMetaData;
import com.baidu.cyberplayer.dlna.IDLNAServiceProvider;
import com.baidu.router.dlna.DLNAServiceManager;
import com.baidu.router.util.RouterLog;
import com.baidu.router.videoplayer.IDlnaControlerListener;
import com.baidu.router.videoplayer.VideoPlayerConstants;
import com.baidu.router.videoplayer.model.DlnaFileModel;
import com.baidu.router.videoplayer.relativeoperation.IPlayOperation;
import com.baidu.router.videoplayer.relativeoperation.PlayOperationFactory;
import com.baidu.router.videoplayer.videourl.IVideoUrl;

public class DlnaControlerPresenter implements IDLNAServiceProvider.ISelectRendererDeviceCallBack {

    private static final String TAG = "DlnaControlerPresenter";

    /**
     * Quality codes shared with DlnaFileModel; AUTO_MODE means the play operation decides the
     * first mode.
     */
    private static final int SOURCE_MODE = 100;
    private static final int SMOOTH_MODE = 101;
    private static final int AUTO_MODE = 102;

    static final int MSG_SELECT_SUCCESS = 16;
    static final int MSG_SELECT_FAIL = 17;
    static final int MSG_REFRESH_RENDER_INFO = 42;

    /**
     * Static, so every presenter instance guards controlListener swaps with the same monitor.
     */
    static Object lock = new Object();

    static final int MSG_SET_MEDIA_METADATA = 44;
    boolean deviceSelected = false;
    DlnaFileModel fileModel;
    IDlnaControlerListener controlListener;
    boolean needSync = false;
    private boolean mBPlayAfterStop = false;
    /**
     * Starts as AUTO_MODE, but the constructor's selectRenderDevice always overwrites it before
     * any metadata is built.
     */
    private int dlnaQuality = AUTO_MODE;
    /**
     * Renderer position as an hh:mm:ss string; empty until refreshLastPosition runs.
     */
    String lastPosition = "";
    DLNAServiceManager serviceManager = null;
    /**
     * Set when syncWithRenderer stops the renderer; StopCheckRunnable keeps polling until
     * doPlayAfterStop clears it.
     */
    boolean isStopTransition = false;
    IPlayOperation playOperation = null;
    /**
     * Last path and mime type pushed to the renderer by sendMediaMetadata.
     */
    private String videoPath = null;
    private String mimeType = null;

    IVideoUrl.VideoUrlCallBack videoUrlCallback = new DlnaUrlCallback(this);

    private DLNAServiceManager.PlayControlCallback playControlCallback = new DlnaControlCallback(this);
    DlnaHandler handler;

    public DlnaControlerPresenter(IDlnaControlerListener controlListener,
            DlnaFileModel model, Context context) {
        this.controlListener = controlListener;
        // handler and the control callback are set up before selectRenderDevice, because the
        // selection result posts to handler.
        serviceManager = DLNAServiceManager.getInstance();
        fileModel = model;
        handler = new DlnaHandler(this);
        serviceManager.setPlayControlCallBack(playControlCallback);
        selectRenderDevice();

    }

    /**
     * Parses h:mm:ss, keeping two digits after the last colon, and cuts longer strings first.
     * Example: 01:02:03.500 has length 12 and last colon at 5, so it becomes 01:02:03 and gives 3
     * + 2*60 + 1*3600 = 3723. On a parse failure the seconds summed so far are kept, so 02:03
     * still yields 123 when the hour parse throws.
     */
    private int timeToSeconds(String str) {
        int seconds = 0;
        int hour = 0;
        if (str.length() > 8 && str.lastIndexOf(":") < str.length() - 2) {
            str = str.substring(0, str.lastIndexOf(":") + 3);
        }
        try {

            String sec = str.substring(str.lastIndexOf(":") + 1);

            seconds = Integer.parseInt(sec.length() > 2 ? sec.substring(0, 2) : sec);
            String min = str.substring(0, str.lastIndexOf(":"));
            seconds += (Integer.parseInt(min.substring(min.lastIndexOf(":") + 1)) * 60);
            hour = Integer.parseInt(min.substring(0, min.lastIndexOf(":")));
            seconds += (hour * 3600);

        } catch (Exception e) {
            RouterLog.e(TAG, e.getMessage());
        }

        return seconds;

    }

    /**
     * Captures the renderer position before new metadata is sent, so doSeek can return to it after
     * the switch.
     */
    private void refreshLastPosition(int quality) {
        lastPosition = serviceManager.getMediaPosition();
        Log.d(TAG, "mLastPosition: " + lastPosition);
        sendMediaMetadata();
    }

    /**
     * Example: 3723 gives hour 1, minute 2, second 3 and so 01:02:03; hours are not wrapped at 24.
     */
    final String formatSeconds(int seconds) {
        int hour = seconds / 3600;
        int minute = seconds % 3600 / 60;
        int second = seconds % 60;

        return String.format("%02d:%02d:%02d", hour, minute, second);
    }

    /**
     * Polls once a second through StopCheckRunnable, which sends the metadata once the stop has
     * finished.
     */
    final void scheduleStopCheck() {
        handler.postDelayed(new StopCheckRunnable(this), 1000);
    }

    /**
     * Renderer states RENDER_PAUSE and RENDER_TRANSITION are stopped, the same pair
     * changeVideoQuality stops. The video path is resolved whatever the sync flag is.
     */
    private void syncWithRenderer() {
        // Only an unsynced model triggers the renderer-info refresh and the stop below.
        if (fileModel.getNeedSyncDlnaInfo() == VideoPlayerConstants.UNSYNC_DLNA_INFO) {
            Message message = handler.obtainMessage();
            message.what = MSG_REFRESH_RENDER_INFO;
            handler.sendMessage(message);
            int currentStatus = serviceManager.getRenderState();
            Log.d(TAG, "select state is: " + currentStatus);
            // stop whatever the renderer is still busy with
            switch (currentStatus) {
                case DLNAServiceManager.RENDER_PAUSE:
                case DLNAServiceManager.RENDER_TRANSITION:
                    serviceManager.stopVideo();
                    isStopTransition = true;
                    break;
                default:
                    break;
            }
        }
        initVideoPath();
    }

    final void sendMediaMetadata() {

        // The MSG_SET_MEDIA_METADATA message is queued first, then the metadata itself is built
        // and passed to the service manager.
        Message message = handler.obtainMessage();
        message.what = MSG_SET_MEDIA_METADATA;
        handler.sendMessage(message);

        AVMetaData metadata = new AVMetaData();

        // Any other quality code, such as AUTO_MODE, keeps the previously chosen path and mime
        // type.
        if (dlnaQuality == SMOOTH_MODE) {
            videoPath = fileModel.getSmoothPath();
            mimeType = fileModel.getSmoothMimeType();
        } else if (dlnaQuality == SOURCE_MODE) {
            videoPath = fileModel.getOriginPath();
            mimeType = fileModel.getOriginMimeType();
        }

        Log.d(TAG, "qulity: " + dlnaQuality + " path:" + videoPath + " mimetype: " + mimeType);
        metadata.setMimeType(mimeType);
        metadata.setVideoURL(videoPath);
        metadata.setTitle(fileModel.getTitle());
        // Subtitle URL and mime type travel as the script fields of the metadata.
        metadata.setScriptURL(fileModel.getSubUrl());
        metadata.setScriptMimeType(fileModel.getSubMimeType());

        serviceManager.setMediaMetaData(metadata);

    }

    /**
     * The same quality does nothing. Otherwise the model is updated first; a paused or
     * transitioning renderer is stopped and mBPlayAfterStop defers the metadata to
     * doPlayAfterStop, while in any other state the position is read and metadata is sent at once.
     */
    public void changeVideoQuality(int quality) {

        if (quality != dlnaQuality) {
            setDlnaPlayQulity(quality);

            if (serviceManager.getRenderState() == DLNAServiceManager.RENDER_TRANSITION
                    || serviceManager.getRenderState() == DLNAServiceManager.RENDER_PAUSE) {
                serviceManager.stopVideo();
                mBPlayAfterStop = true;
            } else {
                refreshLastPosition(quality);
            }

        }
    }

    public String combineMatedataTitle() {
        StringBuffer title = new StringBuffer();
        title.append(fileModel.getTitle()).append("/*baidu*/").append(fileModel.getModel())
                .append("/*baidu*/")
                .append(fileModel.getServerPath()).append("/*baidu*/")
                .append(getDlnaPlayQuality()).append("/*baidu*/")
                .append(fileModel.getIsShowSubtitle()).append("/*baidu*/")
                .append(fileModel.getExtraId())
                .append("/*baidu*/").append(fileModel.getFsid());

        return title.toString();
    }

    /**
     * Called once a renderer stop finishes; replays with the new quality only if
     * changeVideoQuality asked for it, and clears isStopTransition so StopCheckRunnable stops
     * polling.
     */
    public void doPlayAfterStop() {
        Log.d(TAG, "doPlayAfterStop: isStopTransition: " + isStopTransition
                + " bPlayAfterStop: " + mBPlayAfterStop);
        if (mBPlayAfterStop) {
            refreshLastPosition(dlnaQuality);
            mBPlayAfterStop = false;
        }
        if (isStopTransition) {
            isStopTransition = false;
        }
    }

    /**
     * Seeks only when needSync is set and the saved position is not the literal 00:00:00, then
     * always clears needSync so the seek happens at most once per sync.
     */
    public void doSeek() {
        Log.d(TAG, "need sync: " + needSync);
        if (!lastPosition.equals("00:00:00")
                && needSync) {
            serviceManager.seekVideo(lastPosition);
        }

        needSync = false;
    }

    public int getDlnaPlayQuality() {
        return dlnaQuality;
    }

    /**
     * Does nothing until selectRenderDevice has set playOperation; the resolved URL arrives on
     * videoUrlCallback.
     */
    public void initVideoPath() {
        if (null != playOperation) {
            playOperation.initVideoPath(fileModel, videoUrlCallback);
        }
    }

    @Override
    public void onSelectRenderDevice(boolean success, int errorCode, String deviceIp) {

        // Volume is read and the renderer synced before MSG_SELECT_SUCCESS is queued.
        if (success) {
            serviceManager.getRenderVolume();
            syncWithRenderer();
            handler.sendEmptyMessage(MSG_SELECT_SUCCESS);

        } else {
            handler.sendEmptyMessage(MSG_SELECT_FAIL);
        }
    }

    /**
     * Converts the renderer's position and duration strings to seconds with timeToSeconds before
     * saving.
     */
    public void savePlayRecord() {
        if (playOperation != null) {
            fileModel.setLastPlayed(timeToSeconds(serviceManager.getMediaPosition()));
            fileModel.setDuration(timeToSeconds(serviceManager.getMediaDuration()));
            playOperation.savePlayRecord(fileModel);
        }
    }

    public void selectRenderDevice() {
        RouterLog.d(TAG, "***************select device: " + fileModel.getRenderName());
        // The play operation is chosen from the file's model before quality, since AUTO_MODE takes
        // its mode from it.
        playOperation = PlayOperationFactory.getVideoPlayOperation(fileModel.getModel());
        if (fileModel.getDlnaQulity() == AUTO_MODE) {
            // init play mode , it's decided by play operation
            setDlnaPlayQulity(playOperation.getInitPlayMode());
            // Only a source-mode result passes false to the quality button; smooth or any other
            // mode passes true.
            if (dlnaQuality == SOURCE_MODE) {
                controlListener.updateQualityButton(false, dlnaQuality);
            } else {
                controlListener.updateQualityButton(true, dlnaQuality);
            }
        } else {
            setDlnaPlayQulity(fileModel.getDlnaQulity());
        }

        // Selection reports back through onSelectRenderDevice.
        serviceManager.selectRenderDevice(fileModel.getRenderName(), this);

    }

    public void setControlListener(IDlnaControlerListener listener) {
        synchronized (lock) {
            controlListener = listener;
        }
    }

    /**
     * Keeps the field and the model in step, so a presenter built later from this model reuses the
     * quality.
     */
    public void setDlnaPlayQulity(int quality) {
        dlnaQuality = quality;
        fileModel.setDLnaQulity(quality);
    }

    public void setScriptOpen(boolean open) {
        serviceManager.setSubSwitch(open);
    }
}
