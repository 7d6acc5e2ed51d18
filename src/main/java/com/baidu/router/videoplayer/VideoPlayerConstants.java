/*
 * Holds the video player's shared static final values: the codes for where playback was launched
 * from, error codes, the key pair given to BVideoView.setAKSK, extra-key strings, handler message
 * codes, native library and subtitle directories, quality types and DLNA scene keys. Nothing here
 * has behavior. Other classes only read these values.
 */
package com.baidu.router.videoplayer;

import com.baidu.router.util.Common;

public class VideoPlayerConstants {
    /**
     * Caller identifiers 0 through 9, one distinct value each, so a single int tells which entry
     * point launched the player.
     */
    public static final int CALLED_NORMAL = 0;
    public static final int CALLED_YUNBO = 1;
    public static final int CALLED_ROUTE = 2;
    public static final int CALLED_WIFI_SHARE = 3;
    public static final int CALLED_PCS = 4;
    public static final int CALLED_TV_CLOUD = 5;
    public static final int CALLED_NETDISK = 6;
    public static final int CALLED_XCLOUD = 7;
    public static final int CALLED_LOCAL = 8;
    public static final int CALLED_VIDEO_SHARING = 9;


    /**
     * Error kind codes; they reuse the numbers 1 and 2 that CALLED_YUNBO and CALLED_ROUTE also
     * use, so only the field that holds a code tells which group it belongs to.
     */
    public static final int ERROR_LOCALFILE = 1;
    public static final int ERROR_BY_SDK = 2;

    /**
     * BVideoPlayer.create() passes this pair to BVideoView.setAKSK before it builds its view.
     */
    public static final String SK = "YOUR_SK";
    public static final String AK = "YOUR_AK";

    public static final String VIDEO_PLAYER_PLUGIN_PACKAGE  = "com.baidu.router.videoplayer";
    /**
     * The caller extra key does not share the package prefix used by the keys below.
     */
    public static final String VIDEO_PLAYER_CALLED_FROM     = "com.baidu.router.plugin.videoplayer.from";

    /**
     * Each extra key is the plugin package plus a suffix, e.g. VIDEO_PLAYER_PLUGIN_KEY is
     * VIDEO_PLAYER_PLUGIN_PACKAGE followed by ".KEY".
     */
    public static final String VIDEO_PLAYER_SERVER_PATH = VIDEO_PLAYER_PLUGIN_PACKAGE + ".PATH";
    public static final String VIDEO_PLAYER_PLUGIN_KEY = VIDEO_PLAYER_PLUGIN_PACKAGE + ".KEY";
    public static final String VIDEO_PLAYER_PLUGIN_FSID = VIDEO_PLAYER_PLUGIN_PACKAGE + ".FSID";
    public static final String VIDEO_PLAYER_PLUGIN_SUBURL = VIDEO_PLAYER_PLUGIN_PACKAGE +".SUBURL";
    public static final String VIDEO_PLAYER_PLUGIN_SUBMIMETYPE = VIDEO_PLAYER_PLUGIN_PACKAGE +".SUBMIMETYPE";
    public static final String VIDEO_PLAYER_PLUGIN_DOWNLOADNAME = VIDEO_PLAYER_PLUGIN_PACKAGE + ".DOWNLOADNAME";
    public static final String VIDEO_PLAYER_PLUGIN_DLINK = VIDEO_PLAYER_PLUGIN_PACKAGE + ".DLINK";
    public static final String VIDEO_PLAYER_DLINK_MIMETYPE = VIDEO_PLAYER_PLUGIN_PACKAGE + ".DLINKMIMETYPE";
    public static final String VIDEO_PLAYER_SMOOTH_MIMETYPE = VIDEO_PLAYER_PLUGIN_PACKAGE + ".SMOOTHMIMETYPE";
    public static final String VIDEO_PLAYER_PLUGIN_SMOOTH = VIDEO_PLAYER_PLUGIN_PACKAGE + ".SMOOTH";
    public static final String VIDEO_PLAYER_PLUGIN_EXTRAID = VIDEO_PLAYER_PLUGIN_PACKAGE + ".EXTRAID";
    public static final String VIDEO_PLAYER_PLUGIN_LASTPALYED = VIDEO_PLAYER_PLUGIN_PACKAGE + ".LASTPLAYED";
    public static final String VIDEO_PLAYER_VIDEO_NAME = VIDEO_PLAYER_PLUGIN_PACKAGE + ".VIDEO_NAME";

    /**
     * Handler message codes run from 0 through 25 and then from 32 through 46 after a gap. Every
     * value is distinct, so a switch over them has no colliding cases.
     */
    public static final int MESSAGE_ENABLE_SUC  = 0;
    public static final int MESSAGE_ENABLE_FAIL = 1;
    public static final int MESSAGE_GET_RENDER_SUC  = 2;
    public static final int MESSAGE_GET_RENDER_FAIL = 3;
    public static final int MESSAGE_PLAY_SUC    = 4;
    public static final int MESSAGE_PLAY_FAIL   = 5;
    public static final int MESSAGE_PAUSE_SUC   = 6;
    public static final int MESSAGE_PAUSE_FAIL  = 7;
    public static final int MESSAGE_STOPPED       = 8;
    public static final int MESSAGE_UPDATE_DURATION    = 9;
    public static final int MESSAGE_UPDATE_CURRENT     = 10;
    public static final int MESSAGE_UPDATE_VOLUME      = 11;
    public static final int MESSAGE_INIT_FAIL   = 12;
    public static final int MESSAGE_MUTE_STAT    = 13;
    public static final int MESSAGE_MUTE_CANCEL  = 14;
    public static final int MESSAGE_INIT_SUC    = 15;
    public static final int MESSAGE_SELECT_SUC  = 16;
    public static final int MESSAGE_SELECT_FAIL = 17;
    public static final int MESSAGE_SET_URI_SUC = 18;
    public static final int MESSAGE_SET_URI_FAIL = 19;
    public static final int MESSAGE_SEEK_COMPLETE = 20;
    public static final int MESSAGE_SEEK_FAIL     = 21;
    public static final int MESSAGE_GETDLINK_SUC  = 22;
    public static final int MESSAGE_GETDLINK_FAIL = 23;
    public static final int MESSAGE_STOP_SUC = 24;
    public static final int MESSAGE_STOP_FAIL = 25;
    public static final int MESSAGE_RENDER_TIMEOUT = 32;
    public static final int MESSAGE_DISABLE_SUC = 33;
    public static final int MESSAGE_DISABLE_FAIL = 34;
    public static final int MESSAGE_NO_RENDER_SELECT = 35;
    public static final int MESSAGE_NO_RENDER_WORK = 36;
    public static final int MESSAGE_SOURCE_CHANGE = 37;
    public static final int MESSAGE_DLNA_INFO_UPDATE = 38;
    public static final int MESSAGE_SYNC_SUCCESS = 39;
    public static final int MESSAGE_UPDATE_STATE = 40;
    public static final int MESSAGE_RENDER_SELECT_FAIL = 41;
    public static final int MESSAGE_DLNA_PLAYURL_GET = 42;
    public static final int MESSAGE_DLNA_SUBURL_GET = 43;
    public static final int MESSAGE_DLNA_PLAYURL_START = 44;
    public static final int MESSAGE_NO_RENDER_LAST_SELECT = 45;
    public static final int MESSAGE_DLNA_SUBTITLE_SHOW = 46;

    /**
     * Sync flag values: 1 means the DLNA info is synced and 0 means it is not.
     */
    public static final int SYNC_DLNA_INFO = 1;
    public static final int UNSYNC_DLNA_INFO = 0;
    /**
     * Built at class initialization from Common.PACKAGE_NAME and ending in a slash, so a file name
     * can be appended directly. BVideoPlayer.create() uses the files/ directory when
     * RouterUtil.getUseCpuDependentLib is true and the lib/ directory otherwise.
     */
    public static final String VIDEO_PLAYER_SO_PATH = "/data/data/" + Common.PACKAGE_NAME + "/lib/";
    public static final String VIDEO_PLAYER_CPU_DEPENDENT_SO_PATH = "/data/data/" + Common.PACKAGE_NAME + "/files/";

    /**
     * Quality types start at 100, so they never overlap the small CALLED_* or ERROR_* numbers.
     */
    public static final int QUALITY_TYPE_ORINGIN = 100;
    public static final int QUALITY_TYPE_LOW = 101;
    public static final int QUALITY_TYPE_NOT_SET = 102;

    /**
     * Keys for DLNA scene values; unlike the extra keys above, they are plain strings without the
     * package prefix.
     */
    public static final String DLNA_SCENE_FILMNAME = "dlna_filmname";
    public static final String DLNA_SCENE_SERVERURL = "dlna_serverurl";

    public static final String DLNA_SCENE_ORIGIN_MIMETYPE = "dlna_origin_mimetype";

    public static final String DLNA_SCENE_SCRIPT_MIMETYPE = "dlna_scriptmimetype";
    public static final String DLNA_SCENE_SMOOTH_MIMETYPE = "dlna_smooth_mimetype";
    public static final String DLNA_SCENE_DEVICENAME = "dlna_devicename";
    public static final String DLNA_SCENE_VIDEOID = "dlna_fileid";
    public static final String DLNA_SCENE_PLAYURL = "dlna_playurl";
    public static final String DLNA_SCENE_SMOOTHURL = "dlna_smoothurl";
    public static final String DLNA_SCENE_SCRIPT_URL = "dlna_scripturl";
    public static final String DLNA_SCENE_EXTRAID = "dlna_extra_id";
    public static final String DLNA_SCENE_EXTRAKEY = "dlna_extra_key";
    public static final String DLNA_SCENE_VIDEO_QULITY = "dlna_video_qulity";
    public static final String DLNA_SCENE_VIDEO_LASTPALYED = "dlna_lastplayed";
    public static final String DLNA_SCENE_VIDEO_TITLE = "dlna_videotitle";
    public static final String DLNA_SCENE_NEED_SYNC = "dlna_need_sync";

    /**
     * Subtitle download directory under the same per-app data root as the library paths; it also
     * ends in a slash.
     */
    public static final String SUBTITLE_DOWN_PATH =  "/data/data/" + Common.PACKAGE_NAME + "/subtitle/";
}
