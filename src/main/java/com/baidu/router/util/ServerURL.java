package com.baidu.router.util;

import android.net.Uri;

/**
 * Addresses of the cloud-disk service, its file server and the app-update check.
 */
public final class ServerURL {

    private static final String HOST = "http://pan.example/";
    private static final String PCS_HOST = "http://pcs.example/";

    private ServerURL() {
    }

    public static String getDefaultHostName() {
        return HOST + "api/";
    }

    public static String getShareDefaultHostName() {
        return HOST + "share/";
    }

    public static String getPCSHostName() {
        return PCS_HOST + "rest/2.0/pcs/file";
    }

    /** Two placeholders: the encoded path, then the size key. */
    public static String getThumbnailUrl() {
        return PCS_HOST + "rest/2.0/pcs/thumbnail?method=generate&path=%s&size=%s";
    }

    /** Three placeholders: host, method, encoded path. */
    public static String getDownloadUrl() {
        return "http://%s/rest/2.0/pcs/file?method=%s&path=%s";
    }

    /** Three placeholders: file id, type, extra. */
    public static String getVideoPlayerSubUrl() {
        return HOST + "api/streaming?fid=%s&type=%s&extra=%s";
    }

    public static String getVideoPlayDetailUrl(String url) {
        return HOST + "api/video/detail?url=" + Uri.encode(url);
    }

    public static String getUpgradeUrl(String deviceId, String pkgName, String versionName,
            int versionCode, int type) {
        return HOST + "api/upgrade?device_id=" + Uri.encode(deviceId) + "&package=" + Uri.encode(pkgName)
                + "&version_name=" + Uri.encode(versionName) + "&version_code=" + versionCode
                + "&type=" + type;
    }

    /** Appended as is after a query, so it starts with '&'. */
    public static String getCuid() {
        return "&cuid=" + Uri.encode(Common.UID);
    }
}
