package com.baidu.router.videoplayer.relativeoperation;

import com.baidu.router.model.VideoInfo;
import com.baidu.router.videoplayer.model.VideolFileModel;
import com.baidu.router.videoplayer.videourl.IVideoUrl;

/**
 * Each implementation fixes one source's URL generation, play-record type and download info.
 * getVideoDownloadInfo may return null when canRouterDownload is false.
 */
public interface IPlayOperation {
    /**
     * 初始化视频源地址路径
     */
    void initVideoPath(VideolFileModel video, IVideoUrl.VideoUrlCallBack callback);

    /**
     * 该视频是否可以处理离线下载
     */
    boolean canRouterDownload();

    /**
     * 获取上次播放位置
     */
    int getLastPlayPosition(VideolFileModel video);

    /**
     * store last play record into DB
     */
    boolean savePlayRecord(VideolFileModel video);

    /**
     * get video info for downloading
     */
    VideoInfo getVideoDownloadInfo(VideolFileModel video);

    /**
     * judge video playmode cloud or local_cache
     */
    int getInitPlayMode();

}
