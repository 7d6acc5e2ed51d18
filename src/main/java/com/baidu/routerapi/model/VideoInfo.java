/*
 * Serializable video record, copied by its copy constructor and extended by DownloadInfo; two
 * helpers keep name and videoTitle in step.
 */
package com.baidu.routerapi.model;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 视频信息
 */
public class VideoInfo implements Serializable {

    private static final long serialVersionUID = -7380777834336731296L;

    public String id; // 下载视频使用

    public String url;
    public String name; // 视频分享时需要传
    public String md5; // pc上面分享时需要使用
    public long totalSize; // 下载视频使用
    public int type; // pc上面分享时需要使用
    public String refer; // pc上面分享时需要使用
    public String dlna; // dlna地址，dlna强制投屏使用
    public String subtitleurl; // 字幕地址
    public String subtitlemimetype; // 字幕类型
    public String videoTitle; // pc sniff返回的视频标题

    public VideoInfo() {

    }

    /**
     * Copies all eleven fields; a new field must be added here too or copies and DownloadInfo
     * instances lose it.
     */
    public VideoInfo(VideoInfo videoInfo) {
        this.id = videoInfo.id;
        this.name = videoInfo.name;
        this.totalSize = videoInfo.totalSize;
        this.url = videoInfo.url;
        this.md5 = videoInfo.md5;
        this.type = videoInfo.type;
        this.refer = videoInfo.refer;
        this.dlna = videoInfo.dlna;
        this.subtitleurl = videoInfo.subtitleurl;
        this.subtitlemimetype = videoInfo.subtitlemimetype;
        this.videoTitle = videoInfo.videoTitle;
    }

    /**
     * Sets videoTitle and rebuilds name as title plus the old extension after the last dot, e.g.
     * "a.mp4" with title "Clip" gives "Clip.mp4"; an empty or null title changes nothing.
     */
    public void replaceNameWithTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            videoTitle = title;
            int indexPoint = name.lastIndexOf(".");
            String ext = "";
            if (indexPoint != -1) {
                ext = name.substring(indexPoint);
            }
            name = videoTitle + ext;
        }
    }

    /**
     * Reverse step: videoTitle becomes name without its last extension, e.g. "Clip.mp4" gives
     * "Clip", or the whole name when it has no dot.
     */
    public void restoreTitleWithName() {
        int indexPoint = name.lastIndexOf(".");
        if (indexPoint != -1) {
            videoTitle = name.substring(0, indexPoint);
        } else {
            videoTitle = name;
        }
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
