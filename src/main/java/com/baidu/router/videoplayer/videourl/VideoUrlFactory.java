package com.baidu.router.videoplayer.videourl;

public class VideoUrlFactory {
    private VideoUrlFactory() {
    }

    /**
     * Maps a source type to its generator. Type 6 and any unknown value get DefaultVideoUrl, so
     * the result is never null.
     */
    public static AbstractVideoUrl creatVideoUrl(int type) {
        switch (type) {
            case 1:
                return new HotResourceVideoUrl();
            case 2:
                return new RouteResourceVideoUrl();
            case 3:
                return new WifiShareVideoUrl();
            case 4:
                return new PCSResourceVideoUrl();
            case 5:
                return new CLoudTvVideoUrl();
            case 7:
                return new XCLoudVideoUrl();
            case 8:
                return new LocalVideoUrl();
            default:
                return new DefaultVideoUrl();
        }
    }
}
