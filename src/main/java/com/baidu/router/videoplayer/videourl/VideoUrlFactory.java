/*
 * Chooses the video URL generator for a caller source type. Every call builds a fresh instance, so
 * no generator state is shared between requests.
 */
package com.baidu.router.videoplayer.videourl;

import com.baidu.router.videoplayer.VideoPlayerConstants;

public class VideoUrlFactory {
    /**
     * The constructor is private so the class is used only through its static method.
     */
    private VideoUrlFactory() {
    }

    /**
     * Maps a source type to its generator. CALLED_NETDISK and any unknown value get
     * DefaultVideoUrl, so the result is never null.
     */
    public static AbstractVideoUrl creatVideoUrl(int type) {
        // Each case pairs one VideoPlayerConstants source value with its AbstractVideoUrl
        // subclass, so a new source needs a new case here.
        switch (type) {
            case VideoPlayerConstants.CALLED_YUNBO:
                return new HotResourceVideoUrl();
            case VideoPlayerConstants.CALLED_ROUTE:
                return new RouteResourceVideoUrl();
            case VideoPlayerConstants.CALLED_WIFI_SHARE:
                return new WifiShareVideoUrl();
            case VideoPlayerConstants.CALLED_PCS:
                return new PCSResourceVideoUrl();
            case VideoPlayerConstants.CALLED_TV_CLOUD:
                return new CLoudTvVideoUrl();
            case VideoPlayerConstants.CALLED_XCLOUD:
                return new XCLoudVideoUrl();
            case VideoPlayerConstants.CALLED_LOCAL:
                return new LocalVideoUrl();
            default:
                return new DefaultVideoUrl();
        }
    }
}
