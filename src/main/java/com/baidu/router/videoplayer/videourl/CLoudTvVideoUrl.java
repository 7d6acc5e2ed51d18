package com.baidu.router.videoplayer.videourl;

import com.baidu.router.videoplayer.model.VideolFileModel;

/** Source 5: plays from the model's origin path as it is given. */
public class CLoudTvVideoUrl extends AbstractVideoUrl {

    @Override
    protected boolean onShouldGenerateVideoUrlInfo(VideolFileModel model, VideoUrlCallBack callback) {
        return false;
    }
}
