package com.baidu.router.videoplayer.videourl;

import android.text.TextUtils;

import com.baidu.router.util.MimeTypes;
import com.baidu.router.videoplayer.model.VideolFileModel;

/**
 * A source whose own step may answer the callback itself (returning true); where it does not, the
 * model plays from its origin path: 2004 when it has none, else 0 with a missing MIME type taken
 * from the path.
 */
public abstract class AbstractVideoUrl implements IVideoUrl {

    @Override
    public void generateVideoUrlInfo(VideolFileModel model, VideoUrlCallBack callback) {
        if (onShouldGenerateVideoUrlInfo(model, callback)) {
            return;
        }
        if (TextUtils.isEmpty(model.getOriginPath())) {
            callback.onGetVideoUrlInfo(model, 2004);
            return;
        }
        if (TextUtils.isEmpty(model.getOriginMimeType())) {
            model.setOriginMimeType(new MimeTypes().getMimeType(model.getOriginPath()));
        }
        callback.onGetVideoUrlInfo(model, 0);
    }

    protected abstract boolean onShouldGenerateVideoUrlInfo(VideolFileModel model, VideoUrlCallBack callback);
}
