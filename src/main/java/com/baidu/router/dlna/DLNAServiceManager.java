/*
 * Wraps one DLNA service provider in an app-wide singleton: getInstance creates it with the
 * application context, which initializes the provider and at once asks for DLNA to be enabled.
 * Requests such as play, pause, seek, volume and browse go to the provider with this object as the
 * callback. Replies come back through the implemented callback methods, which pass them on to the
 * one PlayControlCallback, the registered ServerCallbacks, or the enable and disable callbacks
 * stored before each request. Queries return null or RENDER_NO_MEDIA when no provider exists, and
 * device events reach the same PlayControlCallback through a DeviceEventForwarder.
 */
package com.baidu.router.dlna;

import android.content.Context;

import com.baidu.cyberplayer.dlna.AVMetaData;
import com.baidu.cyberplayer.dlna.DLNADeviceEventListener;
import com.baidu.cyberplayer.dlna.DLNADeviceType;
import com.baidu.cyberplayer.dlna.DLNAEventType;
import com.baidu.cyberplayer.dlna.DLNAProviderFactory;
import com.baidu.cyberplayer.dlna.FileItem;
import com.baidu.cyberplayer.dlna.IDLNAServiceProvider;
import com.baidu.router.RouterApplication;
import com.baidu.router.util.RouterLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements every provider reply interface itself, so one instance can be passed as the callback
 * for all requests and then route each reply by its type.
 */
public class DLNAServiceManager implements IDLNAServiceProvider.IBrowseFileItemsCallBack,
        IDLNAServiceProvider.IDisableDLNACallBack, IDLNAServiceProvider.IEnableDLNACallBack,
        IDLNAServiceProvider.IGetVolumeCallBack, IDLNAServiceProvider.IPauseCallBack,
        IDLNAServiceProvider.IPlayCallBack, IDLNAServiceProvider.ISeekCallBack,
        IDLNAServiceProvider.ISetMediaMetaDataCallBack, IDLNAServiceProvider.ISetSubSwitchCallBack,
        IDLNAServiceProvider.ISetVolumeCallBack, IDLNAServiceProvider.IStopCallBack {

    public static final String DLAN_AK = "YOUR_DLNA_ACCESS_KEY";
    public static final String DLAN_SK = "YOUR_DLNA_SECRET_KEY";

    /**
     * Values returned by getRenderState; any provider state string that is not recognized maps to
     * RENDER_NO_MEDIA.
     */
    public static final int RENDER_STOP = 1;
    public static final int RENDER_PLAY = 2;
    public static final int RENDER_PAUSE = 3;
    public static final int RENDER_TRANSITION = 4;
    public static final int RENDER_NO_MEDIA = 5;

    /**
     * Created lazily in the synchronized getInstance, so at most one exists per process.
     */
    private static DLNAServiceManager instance = null;

    private IDLNAServiceProvider provider;
    private Context mContext;

    /**
     * Receivers of browse results; registerServerCallBack keeps duplicates out.
     */
    private ArrayList<ServerCallback> serverCallbacks = new ArrayList<ServerCallback>();

    /**
     * Package-private so DeviceEventForwarder can read it. It is a single slot, so setting a new
     * callback replaces the previous receiver of playback replies and events.
     */
    PlayControlCallback playControlCallback = null;
    /**
     * Stored by enableDlna before the request so the asynchronous reply can be passed on. It is
     * null during the constructor's own enable request, so that reply only updates dlnaEnabled.
     */
    private IDLNAServiceProvider.IEnableDLNACallBack enableCallback = null;
    private IDLNAServiceProvider.IDisableDLNACallBack disableCallback = null;

    /**
     * Set only by a successful enable reply and cleared only by a successful disable reply; a
     * failed reply leaves it unchanged.
     */
    private boolean dlnaEnabled = false;
    /**
     * Field initializers run before the constructor body, so the forwarder exists before
     * initProvider; setPlayControlCallBack attaches it to the provider.
     */
    private DLNADeviceEventListener eventListener = new DeviceEventForwarder(this);

    private DLNAServiceManager(Context context) {
        mContext = context;
        initProvider();
    }

    /**
     * Maps the provider's state text to a RENDER_ constant, ignoring case. For example
     * "PAUSED_PLAYBACK" gives RENDER_PAUSE (3), and a string such as "error" matches no branch and
     * stays RENDER_NO_MEDIA. The state must not be null, because equalsIgnoreCase is called on it.
     */
    private int parseRenderState(String state) {
        int status = RENDER_NO_MEDIA;
        RouterLog.d("DLNAServiceManager", "get render state: " + state);
        if (state.equalsIgnoreCase("playing")) {
            status = RENDER_PLAY;
        } else if (state.equalsIgnoreCase("paused_playback")) {
            status = RENDER_PAUSE;
        } else if (state.equalsIgnoreCase("stopped")) {
            status = RENDER_STOP;
        } else if (state.equalsIgnoreCase("transitioning")) {
            status = RENDER_TRANSITION;
        } else if (state.equalsIgnoreCase("no_media_present")) {
            status = RENDER_NO_MEDIA;
        }
        return status;
    }

    /**
     * Gets the provider from the factory, initializes it with the two key constants, then asks for
     * DLNA to be enabled with this as the callback; dlnaEnabled changes only when that reply
     * reaches onEnableDLNA.
     */
    private void initProvider() {
        RouterLog.d("DLNAServiceManager", "initDLANServiceProvider");
        provider = DLNAProviderFactory.getProviderInstance(mContext);
        provider.initialize(DLAN_AK, DLAN_SK);
        provider.enableDLNA(this);
    }

    /**
     * Synchronized so two concurrent first calls cannot build two instances; the context is
     * RouterApplication.getInstance().
     */
    public static synchronized DLNAServiceManager getInstance() {
        if (instance == null) {
            instance = new DLNAServiceManager(RouterApplication.getInstance());
        }
        return instance;
    }

    /**
     * Results arrive asynchronously in onBrowseFileItems, which passes them to every registered
     * ServerCallback; without a provider nothing is requested.
     */
    public void browseFileItem() {
        RouterLog.d("DLNAServiceManager", "browseFileItem");
        if (provider != null) {
            provider.browserFileItems("0", "*", 0, 0, null, this);
        }
    }

    /**
     * The callback is stored even when there is no provider; then no request is sent and it is not
     * called.
     */
    public void disableDlna(IDLNAServiceProvider.IDisableDLNACallBack callback) {
        this.disableCallback = callback;
        if (provider != null) {
            provider.disableDLNA(this);
        }
    }

    /**
     * Without a provider, initProvider creates one and sends the enable request itself, so in both
     * branches onEnableDLNA notifies the callback stored here.
     */
    public void enableDlna(IDLNAServiceProvider.IEnableDLNACallBack callback) {
        this.enableCallback = callback;
        if (provider != null) {
            provider.enableDLNA(this);
        } else {
            initProvider();
        }
    }

    public String getDeviceIP(String deviceId) {
        return provider != null ? provider.getDeviceIP(deviceId) : null;
    }

    public String getMediaDuration() {
        return provider != null ? provider.getMediaDuration() : null;
    }

    public String getMediaPosition() {
        return provider != null ? provider.getMediaPosition() : null;
    }

    public Map<String, String> getRenderList() {
        return provider != null ? provider.getDeviceMap(DLNADeviceType.MEDIA_RENDERER) : null;
    }

    /**
     * Returns RENDER_NO_MEDIA both when there is no provider and when the provider reports no
     * media or a state it does not recognize.
     */
    public int getRenderState() {
        return provider != null ? parseRenderState(provider.getRenderState()) : RENDER_NO_MEDIA;
    }

    /**
     * Returns nothing directly: the volume arrives in onGetVolume and goes on to the
     * PlayControlCallback.
     */
    public void getRenderVolume() {
        RouterLog.d("DLNAServiceManager", "getRenderVolume");
        if (provider != null) {
            provider.getVolume(this);
        }
    }

    public String getSelectedRenderId() {
        return provider != null ? provider.getSelectedRenderId() : null;
    }

    public String getSelectedRenderName() {
        return provider != null ? provider.getSelectedRenderName() : null;
    }

    /**
     * Fixed to one server device type; getServerListByType does the same lookup for any type. The
     * log shows the map size, or null when there is no map.
     */
    public Map<String, String> getServerList() {
        Map<String, String> deviceMap = null;
        if (provider != null) {
            deviceMap = provider.getDeviceMap(DLNADeviceType.MEDIA_SERVER_BAIDU_MINI_ROUTER);
        }
        RouterLog.d("DLNAServiceManager", "getServerList:"
                + (deviceMap != null ? deviceMap.size() : deviceMap));
        return deviceMap;
    }

    public Map<String, String> getServerListByType(DLNADeviceType deviceType) {
        Map<String, String> deviceMap = null;
        if (provider != null) {
            deviceMap = provider.getDeviceMap(deviceType);
        }
        RouterLog.d("DLNAServiceManager", "getServerList:"
                + (deviceMap != null ? deviceMap.size() : deviceMap));
        return deviceMap;
    }

    public String getVideoFileName() {
        return provider != null ? provider.getTrackName() : null;
    }

    /**
     * True only after a successful enable reply and while a provider exists.
     */
    public boolean isDlanEnabled() {
        return dlnaEnabled && provider != null;
    }

    /**
     * Replies to browseFileItem fan out to each registered ServerCallback in the order they were
     * registered.
     */
    @Override
    public void onBrowseFileItems(boolean result, List<FileItem> list, int errcode, String msg) {
        Iterator<ServerCallback> it = serverCallbacks.iterator();
        while (it.hasNext()) {
            it.next().onBrowseFileItems(result, list, errcode, msg);
        }
    }

    @Override
    public void onDisableDLNA(boolean result, int errcode, String msg) {
        // A failed disable keeps dlnaEnabled as it was, but the caller's callback still hears
        // about the failure.
        if (result) {
            dlnaEnabled = false;
        }
        if (disableCallback != null) {
            disableCallback.onDisableDLNA(result, errcode, msg);
        }
    }

    @Override
    public void onEnableDLNA(boolean result, int errcode, String msg) {
        if (result) {
            dlnaEnabled = true;
        }
        if (enableCallback != null) {
            enableCallback.onEnableDLNA(result, errcode, msg);
        }
    }

    /**
     * These play-control replies go to the single PlayControlCallback and are dropped when none is
     * set.
     */
    @Override
    public void onGetVolume(boolean result, int errcode, int volume, String msg) {
        if (playControlCallback != null) {
            playControlCallback.onGetVolume(result, errcode, volume, msg);
        }
    }

    @Override
    public void onPause(boolean result, int errcode, String msg) {
        if (playControlCallback != null) {
            playControlCallback.onPause(result, errcode, msg);
        }
    }

    @Override
    public void onPlay(boolean result, int errcode, String msg) {
        if (playControlCallback != null) {
            playControlCallback.onPlay(result, errcode, msg);
        }
    }

    @Override
    public void onSeek(boolean result, int errcode, String msg) {
        if (playControlCallback != null) {
            playControlCallback.onSeek(result, errcode, msg);
        }
    }

    @Override
    public void onSetMediaMetaData(boolean result, int errcode, String msg) {
        if (playControlCallback != null) {
            playControlCallback.onSetMediaMetaData(result, errcode, msg);
        }
    }

    @Override
    public void onSetSubSwitch(boolean result, int errcode, String msg) {
        if (playControlCallback != null) {
            playControlCallback.onSetSubSwitch(result, errcode, msg);
        }
    }

    @Override
    public void onSetVolume(boolean result, int errcode, String msg) {
        if (playControlCallback != null) {
            playControlCallback.onSetVolume(result, errcode, msg);
        }
    }

    @Override
    public void onStop(boolean result, int errcode, String msg) {
        if (playControlCallback != null) {
            playControlCallback.onStop(result, errcode, msg);
        }
    }

    public void pauseVideo() {
        RouterLog.d("DLNAServiceManager", "pauseVideo");
        if (provider != null) {
            provider.pause(this);
        }
    }

    public void playVideo() {
        RouterLog.d("DLNAServiceManager", "playVideo");
        if (provider != null) {
            provider.play(this);
        }
    }

    /**
     * Registering an equal callback twice has no effect, so each callback gets every browse result
     * once.
     */
    public void registerServerCallBack(ServerCallback cb) {
        if (!serverCallbacks.contains(cb)) {
            serverCallbacks.add(cb);
        }
    }

    public void seekVideo(String position) {
        RouterLog.d("DLNAServiceManager", "seekVideo: position = " + position);
        if (provider != null) {
            provider.seek(position, this);
        }
    }

    /**
     * Selection replies go straight to the caller's callback rather than through this manager.
     */
    public void selectRenderDevice(String device,
            IDLNAServiceProvider.ISelectRendererDeviceCallBack callback) {
        if (provider != null) {
            provider.selectRenderDevice(device, callback);
        }
    }

    public void selectServerDevice(String deviceId,
            String selectedFile, IDLNAServiceProvider.ISelectServerDeviceCallBack callback) {
        if (provider != null) {
            provider.selectServerDevice(deviceId, selectedFile, callback);
        }
    }

    /**
     * Logs the title, video URL and MIME type, plus the script URL and its MIME type when a script
     * URL exists, then sends the metadata. The reply comes back in onSetMediaMetaData, and without
     * a provider nothing is logged or sent.
     */
    public void setMediaMetaData(AVMetaData mediaData) {
        if (provider != null) {
            RouterLog.d("DLNAServiceManager", "setMediaMetaData: title = " + mediaData.getTitle()
                    + " ; videoURL = " + mediaData.getVideoURL() + " ; mimeType = "
                    + mediaData.getMimeType());
            if (mediaData.getScriptURL() != null) {
                RouterLog.d("DLNAServiceManager", "setMediaMetaData: scriptURL = "
                        + mediaData.getScriptURL() + " ; scriptMimeType = "
                        + mediaData.getScriptMimeType());
            }
            provider.setMediaMetaData(mediaData, this);
        }
    }

    /**
     * Stores the one receiver for playback replies and registers the event forwarder with the
     * provider, so device events reach cb too.
     */
    public void setPlayControlCallBack(PlayControlCallback cb) {
        playControlCallback = cb;

        provider.addEventListener(eventListener);
    }

    public void setSubSwitch(boolean enabled) {
        RouterLog.d("DLNAServiceManager", "setSubSwitch: bOpened = " + enabled);
        if (provider != null) {
            provider.setSubSwitch(enabled, this);
        }
    }

    public void setVideoVolume(int volume) {
        RouterLog.d("DLNAServiceManager", "setVideoVolume: volume = " + volume);
        if (provider != null) {
            provider.setVolume(volume, this);
        }
    }

    public void stopVideo() {
        RouterLog.d("DLNAServiceManager", "stopVideo");
        if (provider != null) {
            provider.stop(this);
        }
    }

    /**
     * Removes an equal callback if present; unknown callbacks are ignored.
     */
    public void unRegisterServerCallBack(ServerCallback cb) {
        if (serverCallbacks.contains(cb)) {
            serverCallbacks.remove(cb);
        }
    }

    /**
     * Receives playback replies passed on by this manager and device events from
     * DeviceEventForwarder; only one is held at a time.
     */
    public interface PlayControlCallback {
        void onEventReceived(DLNAEventType eventType, String message);

        void onGetMute(boolean result, boolean isMute, int errcode, String msg);

        void onGetVolume(boolean result, int errcode, int volume, String msg);

        void onPause(boolean result, int errcode, String msg);

        void onPlay(boolean result, int errcode, String msg);

        void onSeek(boolean result, int errcode, String msg);

        void onSetMediaMetaData(boolean result, int errcode, String msg);

        void onSetMediaURI(boolean result, int errcode, String msg);

        void onSetMute(boolean result, int errcode, String msg);

        void onSetSubSwitch(boolean result, int errcode, String msg);

        void onSetVolume(boolean result, int errcode, String msg);

        void onStop(boolean result, int errcode, String msg);
    }

    /**
     * Receives browse results; several can be registered at once.
     */
    public interface ServerCallback {
        void onBrowseFileItems(boolean result, List<FileItem> list, int errcode, String msg);
    }
}
