/*
 * Contract of the process-wide DLNA service, which ProviderHolder creates on first use. Commands
 * that reach a device take a callback and report a result flag, an error code and a message.
 * Getters such as getRenderState and getMediaPosition return strings at once, without a callback.
 * Renderer events go to listeners added with addEventListener, tagged with a DLNAEventType. A
 * renderer is picked with selectRenderDevice, and a server with selectServerDevice.
 */
package com.baidu.cyberplayer.dlna;

import java.util.List;
import java.util.Map;

/**
 * The DLNA service: finds media servers and renderers, browses a server, and plays media on the
 * renderer chosen. Each result comes back through the callback handed in.
 */
public interface IDLNAServiceProvider {

    /**
     * Takes the access and secret key pair the service works under.
     */
    void initialize(String accessKey, String secretKey);

    void enableDLNA(IEnableDLNACallBack callback);

    void disableDLNA(IDisableDLNACallBack callback);

    void addEventListener(DLNADeviceEventListener listener);

    /** The devices of a type found on the network, by id, each with its name. */
    Map<String, String> getDeviceMap(DLNADeviceType type);

    /**
     * Takes an id as used for the keys of getDeviceMap.
     */
    String getDeviceIP(String deviceId);

    void selectRenderDevice(String deviceName, ISelectRendererDeviceCallBack callback);

    void selectServerDevice(String serverId, String selected, ISelectServerDeviceCallBack callback);

    String getSelectedRenderId();

    String getSelectedRenderName();

    /**
     * Paged browse of the selected server: start and count pick the window of entries under
     * objectId, while filter and sort are passed as strings. The entries arrive as FileItem values
     * through the callback.
     */
    void browserFileItems(String objectId, String filter, int start, int count, String sort,
            IBrowseFileItemsCallBack callback);

    /**
     * Hands the media description to the renderer before play.
     */
    void setMediaMetaData(AVMetaData metaData, ISetMediaMetaDataCallBack callback);

    void play(IPlayCallBack callback);

    void pause(IPauseCallBack callback);

    void stop(IStopCallBack callback);

    /**
     * The position is passed as text, not as a number of milliseconds or seconds.
     */
    void seek(String position, ISeekCallBack callback);

    /**
     * Volume is a plain int, and getVolume reports it back the same way.
     */
    void setVolume(int volume, ISetVolumeCallBack callback);

    void getVolume(IGetVolumeCallBack callback);

    void setSubSwitch(boolean opened, ISetSubSwitchCallBack callback);

    String getRenderState();

    String getMediaDuration();

    String getMediaPosition();

    String getTrackName();

    interface IEnableDLNACallBack {
        void onEnableDLNA(boolean result, int errcode, String msg);
    }

    interface IDisableDLNACallBack {
        void onDisableDLNA(boolean result, int errcode, String msg);
    }

    interface IBrowseFileItemsCallBack {
        void onBrowseFileItems(boolean result, List<FileItem> list, int errcode, String msg);
    }

    interface ISelectRendererDeviceCallBack {
        /**
         * The third argument carries the chosen device's IP where other callbacks carry a message.
         */
        void onSelectRenderDevice(boolean result, int errcode, String deviceIp);
    }

    interface ISelectServerDeviceCallBack {
        void onSelectServerDevice(boolean result, int errcode, String msg);
    }

    interface ISetMediaMetaDataCallBack {
        void onSetMediaMetaData(boolean result, int errcode, String msg);
    }

    interface IPlayCallBack {
        void onPlay(boolean result, int errcode, String msg);
    }

    interface IPauseCallBack {
        void onPause(boolean result, int errcode, String msg);
    }

    interface IStopCallBack {
        void onStop(boolean result, int errcode, String msg);
    }

    interface ISeekCallBack {
        void onSeek(boolean result, int errcode, String msg);
    }

    interface ISetVolumeCallBack {
        void onSetVolume(boolean result, int errcode, String msg);
    }

    interface IGetVolumeCallBack {
        /**
         * The only callback that returns a value besides the message: the renderer's volume.
         */
        void onGetVolume(boolean result, int errcode, int volume, String msg);
    }

    interface ISetSubSwitchCallBack {
        void onSetSubSwitch(boolean result, int errcode, String msg);
    }
}
