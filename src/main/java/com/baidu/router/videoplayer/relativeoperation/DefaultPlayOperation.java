/*
 * Generic play operations used for CALLED_NORMAL and for any caller code the factory does not
 * list. They keep no play history: the position is always 0 and saving writes nothing. Download
 * info still comes from the video's fsid and paths.
 */
package com.baidu.router.videoplayer.relativeoperation;

import com.baidu.router.model.VideoInfo;
import com.baidu.router.util.RouterUtil;
import com.baidu.router.videoplayer.VideoPlayerConstants;
import com.baidu.router.videoplayer.model.VideolFileModel;
import com.baidu.router.videoplayer.videourl.IVideoUrl;
import com.baidu.router.videoplayer.videourl.VideoUrlGenerateHelper;

public class DefaultPlayOperation implements IPlayOperation {
    @Override
    public void initVideoPath(VideolFileModel video, IVideoUrl.VideoUrlCallBack callback) {
        VideoUrlGenerateHelper.generateVideoUrlInfo(VideoPlayerConstants.CALLED_NORMAL, video,
                callback);
    }

    @Override
    public boolean canRouterDownload() {
        return true;
    }

    @Override
    public int getLastPlayPosition(VideolFileModel video) {
        // With no record table behind this operation, every video reports a position of 0.
        return 0;
    }

    @Override
    public boolean savePlayRecord(VideolFileModel video) {
        // Nothing is persisted, so false is returned without touching any storage.
        return false;
    }

    @Override
    public VideoInfo getVideoDownloadInfo(VideolFileModel video) {
        VideoInfo result = new VideoInfo();
        // The raw fsid is used with no prefix, unlike the other operations in this package.
        result.id = video.getFsid();
        result.url = video.getOriginPath();
        result.md5 = RouterUtil.md5Encode(video.getOriginPath());
        result.type = 1;
        result.name = video.getFileName();
        result.videoTitle = video.getTitle();
        result.path = video.getServerPath();
        result.resourceType = "video";
        return result;
    }

    @Override
    public int getInitPlayMode() {
        return VideoPlayerConstants.QUALITY_TYPE_ORINGIN;
    }


}
