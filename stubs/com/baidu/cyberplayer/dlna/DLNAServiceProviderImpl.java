package com.baidu.cyberplayer.dlna;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the DLNA SDK's engine (UPnP discovery and control of devices on the network). It
 * speaks to no device: the devices it "finds" come from the setting dlna.devices (a system
 * property: entries TYPE:id:name:ip, separated by ';', TYPE a DLNADeviceType), a media server's
 * files from the folder dlna.serverRoot, and it keeps the selected renderer's play state itself;
 * the length of what a renderer plays is the setting dlna.duration (hh:mm:ss).
 */
class DLNAServiceProviderImpl implements IDLNAServiceProvider {

    private final List<DLNADeviceEventListener> listeners = new ArrayList<DLNADeviceEventListener>();
    private boolean enabled;
    private String[] renderer;
    private AVMetaData media;
    private String state = "NO_MEDIA_PRESENT";
    private String position = "00:00:00";
    private int volume = 50;

    DLNAServiceProviderImpl(Context context) {
    }

    /** The devices on the network now, as the setting names them. */
    private static List<String[]> devices() {
        List<String[]> devices = new ArrayList<String[]>();
        for (String entry : System.getProperty("dlna.devices", "").split(";")) {
            String[] device = entry.split(":");
            if (device.length == 4) {
                devices.add(device);
            }
        }
        return devices;
    }

    @Override
    public void initialize(String accessKey, String secretKey) {
    }

    @Override
    public void enableDLNA(IEnableDLNACallBack callback) {
        enabled = true;
        if (callback != null) {
            callback.onEnableDLNA(true, 0, "");
        }
    }

    @Override
    public void disableDLNA(IDisableDLNACallBack callback) {
        enabled = false;
        if (callback != null) {
            callback.onDisableDLNA(true, 0, "");
        }
    }

    @Override
    public void addEventListener(DLNADeviceEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public Map<String, String> getDeviceMap(DLNADeviceType type) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (String[] device : devices()) {
            if (enabled && device[0].equals(type.name())) {
                map.put(device[1], device[2]);
            }
        }
        return map;
    }

    @Override
    public String getDeviceIP(String deviceId) {
        for (String[] device : devices()) {
            if (device[1].equals(deviceId)) {
                return device[3];
            }
        }
        return null;
    }

    @Override
    public void selectRenderDevice(String deviceName, ISelectRendererDeviceCallBack callback) {
        renderer = null;
        for (String[] device : devices()) {
            if (enabled && device[0].equals(DLNADeviceType.MEDIA_RENDERER.name()) && device[2].equals(deviceName)) {
                renderer = device;
            }
        }
        callback.onSelectRenderDevice(renderer != null, renderer != null ? 0 : -1,
                renderer != null ? renderer[3] : null);
    }

    @Override
    public void selectServerDevice(String serverId, String selected, ISelectServerDeviceCallBack callback) {
        boolean found = getDeviceIP(serverId) != null;
        callback.onSelectServerDevice(found, found ? 0 : -1, found ? "" : "no such server");
    }

    @Override
    public String getSelectedRenderId() {
        return renderer != null ? renderer[1] : null;
    }

    @Override
    public String getSelectedRenderName() {
        return renderer != null ? renderer[2] : null;
    }

    @Override
    public void browserFileItems(String objectId, String filter, int start, int count, String sort,
            IBrowseFileItemsCallBack callback) {
        File[] files = new File(System.getProperty("dlna.serverRoot", "")).listFiles();
        if (files == null) {
            callback.onBrowseFileItems(false, null, -1, "no media server");
            return;
        }
        List<FileItem> items = new ArrayList<FileItem>();
        for (File file : files) {
            if (file.isFile()) {
                FileItem item = new FileItem();
                item.setTitle(file.getName());
                item.setObjectId(file.getPath());
                item.setParentId(objectId);
                item.setContentType(ContentType.FILE);
                item.setSize(file.length());
                item.setResURL(file.toURI().toString());
                items.add(item);
            }
        }
        callback.onBrowseFileItems(true, items, 0, "");
    }

    @Override
    public void setMediaMetaData(AVMetaData metaData, ISetMediaMetaDataCallBack callback) {
        boolean ok = renderer != null;
        if (ok) {
            media = metaData;
            state = "STOPPED";
            position = "00:00:00";
            fire(DLNAEventType.SOURCE_CHANGE, metaData.getVideoURL());
        }
        callback.onSetMediaMetaData(ok, ok ? 0 : -1, ok ? "" : "no renderer");
    }

    private boolean changeState(String newState) {
        if (renderer == null || media == null) {
            return false;
        }
        state = newState;
        fire(DLNAEventType.RENDER_STATE_UPDATE, newState);
        return true;
    }

    @Override
    public void play(IPlayCallBack callback) {
        boolean ok = changeState("PLAYING");
        if (ok) {
            fire(DLNAEventType.DURATION_UPDATE, getMediaDuration());
        }
        callback.onPlay(ok, ok ? 0 : -1, "");
    }

    @Override
    public void pause(IPauseCallBack callback) {
        boolean ok = changeState("PAUSED_PLAYBACK");
        callback.onPause(ok, ok ? 0 : -1, "");
    }

    @Override
    public void stop(IStopCallBack callback) {
        boolean ok = changeState("STOPPED");
        callback.onStop(ok, ok ? 0 : -1, "");
    }

    @Override
    public void seek(String newPosition, ISeekCallBack callback) {
        boolean ok = renderer != null && media != null;
        if (ok) {
            position = newPosition;
            fire(DLNAEventType.POSITION_UPDATE, newPosition);
        }
        callback.onSeek(ok, ok ? 0 : -1, "");
    }

    @Override
    public void setVolume(int newVolume, ISetVolumeCallBack callback) {
        boolean ok = renderer != null;
        if (ok) {
            volume = newVolume;
        }
        callback.onSetVolume(ok, ok ? 0 : -1, "");
    }

    @Override
    public void getVolume(IGetVolumeCallBack callback) {
        boolean ok = renderer != null;
        // The volume given is the last one set here, 50 at first, and is not read back from the
        // renderer as a DLNA volume query would be.
        callback.onGetVolume(ok, ok ? 0 : -1, volume, "");
    }

    @Override
    public void setSubSwitch(boolean opened, ISetSubSwitchCallBack callback) {
        boolean ok = media != null;
        if (ok) {
            media.setScriptOpened(opened);
        }
        callback.onSetSubSwitch(ok, ok ? 0 : -1, "");
    }

    @Override
    public String getRenderState() {
        return state;
    }

    @Override
    public String getMediaDuration() {
        return media != null ? System.getProperty("dlna.duration", "00:00:00") : "00:00:00";
    }

    @Override
    public String getMediaPosition() {
        // Only setMediaMetaData and seek change this value, so it does not advance while the state
        // is PLAYING, unlike a real renderer's reported position.
        return position;
    }

    @Override
    public String getTrackName() {
        return media != null ? media.getTitle() : null;
    }

    private void fire(DLNAEventType type, String value) {
        for (DLNADeviceEventListener listener : listeners) {
            listener.onEventReceived(type, value);
        }
    }
}
