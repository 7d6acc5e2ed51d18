/*
 * Builds the generator for a source type through VideoUrlFactory and starts it on the model.
 */
package com.baidu.router.videoplayer.videourl;

import com.baidu.router.videoplayer.model.VideolFileModel;

public class VideoUrlGenerateHelper {
    private VideoUrlGenerateHelper() {

    }

    /**
     * This field is replaced on every call, so it holds only the most recently started generator.
     */
    private static AbstractVideoUrl currentUrl;

    public static void generateVideoUrlInfo(int type, VideolFileModel model,
            IVideoUrl.VideoUrlCallBack callback) {
        currentUrl = VideoUrlFactory.creatVideoUrl(type);
        if (currentUrl != null) {
            currentUrl.generateVideoUrlInfo(model, callback);
        }
    }

}
