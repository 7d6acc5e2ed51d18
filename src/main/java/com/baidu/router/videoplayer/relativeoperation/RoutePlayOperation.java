package com.baidu.router.videoplayer.relativeoperation;

import com.baidu.router.model.VideoInfo;
import com.baidu.router.videoplayer.VideoPlayerConstants;
import com.baidu.router.videoplayer.model.VideolFileModel;
import com.baidu.router.videoplayer.videourl.IVideoUrl;
import com.baidu.router.videoplayer.videourl.VideoUrlGenerateHelper;

/**
 * Play operation for source code 2, a file on the router: nothing to download through the router, and no play
 * record of its own.
 */
public class RoutePlayOperation extends DefaultPlayOperation {
    @Override
    public void initVideoPath(VideolFileModel video, IVideoUrl.VideoUrlCallBack callback) {
        VideoUrlGenerateHelper.generateVideoUrlInfo(VideoPlayerConstants.CALLED_ROUTE, video,
                callback);
    }

    @Override
    public boolean canRouterDownload() {
        return false;
    }

    @Override
    public VideoInfo getVideoDownloadInfo(VideolFileModel video) {
        return null;
    }
}
