package com.baidu.router.videoplayer.videourl;

import com.baidu.router.videoplayer.model.VideolFileModel;

/** Works out the addresses a video plays from, for one kind of source. */
public interface IVideoUrl {

    void generateVideoUrlInfo(VideolFileModel model, VideoUrlCallBack callback);

    /** Hears the model with its addresses filled in; errorCode 0 means it can play. */
    interface VideoUrlCallBack {
        void onGetVideoUrlInfo(VideolFileModel model, int errorCode);
    }
}
