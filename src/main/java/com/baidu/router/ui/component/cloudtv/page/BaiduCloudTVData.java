/*
 * Holds the sid, type and episode of one cloud TV title, and builds the REST request URLs used to
 * look it up. fetchDataUrl forms the episode-list request. The sniffer helpers wrap a page link
 * for a stream-source request, and the high-quality variant adds rst=p1. Gson fills the nested
 * Movie, Page and VideoSource classes from those JSON responses, so their field names must match
 * the JSON keys.
 */
package com.baidu.router.ui.component.cloudtv.page;

import android.net.Uri;

public final class BaiduCloudTVData {
    private static final String BTV_API = "http://tv.baidu.com/rest/3.2/video/page?sid=";
    public static final String BTV_SNIFFER_API = "http://tv.baidu.com/rest/3.3/video/sniffer?src=";

    /**
     * The URL is lowercased first, so ".MP4" also matches. Any other URL whose file name has a dot
     * yields at most three characters after the file name's last dot, e.g. "a.flv" gives "flv". A
     * URL without one falls back to "video/mp4".
     */
    public static String geussMimetypeFromUrl(String url) {
        String mimetype = "";
        url = url.toLowerCase();
        if (url.contains(".mp4")) {
            mimetype = "video/mp4";
        } else if (url.contains(".m3u8")) {
            mimetype = "video/m3u8";
        } else {
            String name = Uri.parse(url).getLastPathSegment();
            // getLastPathSegment leaves out the query string and returns null for a URL with no
            // path, and both of those cases fall back to video/mp4.
            int pos = name == null ? -1 : name.lastIndexOf(".");
            if (pos >= 0) {
                mimetype = name.substring(pos + 1, Math.min(pos + 4, name.length()));
            } else {
                mimetype = "video/mp4";
            }
        }
        return mimetype;
    }

    public static final String EP = "vod_ep";
    public static final String INVALIDATE_EP = "-1";
    public static final String LOW_QUALITY_UA = "";
    public static final String HIGH_QUALITY_UA = "Android com.baidu.tv.app";

    public final String mUrl;
    public final String mSid;
    public final int mType;
    public final int mEp;

    public BaiduCloudTVData(String url, String sid, int type, int ep) {
        mUrl = url;
        mSid = sid;
        mType = type;
        mEp = ep;
    }

    public static String fetchHighQualityVideoSourceUrl(String link) {
        return BTV_SNIFFER_API + Uri.encode(link) + "&rst=p1";
    }

    public static String fetchSmoothQualityVideoSourceUrl(String link) {
        return BTV_SNIFFER_API + Uri.encode(link);
    }

    public String fetchDataUrl() {
        // With sid "123" and ep 2 this gives ...page?sid=123&noyun=1&vod_ep=2. mSid is appended
        // without encoding.
        return BTV_API + mSid + "&noyun=1" + "&vod_ep=" + mEp;
    }

    public static class Movie {
        public String name; // 电影名称
        public Page[] pages; // 剧集
        public int sv;
    }

    public static class Page { // 剧集
        public String ep;
        public String link; // 地址
        public String sniffer;
        public String st;
        public String title; // 标题
    }

    public static class VideoSource {
        public String from;
        public int mt;
        public String notice;
        public String video_source_url;
        public int vwidth;
    }
}
