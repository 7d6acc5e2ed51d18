/*
 * Handles an XCloud video the same way as the Wi-Fi share case. An empty origin path gives code
 * 2004. Otherwise a missing origin mime type is derived from the path and the callback gets code 0
 * synchronously, with no network step.
 */
package com.baidu.router.videoplayer.videourl;

import android.text.TextUtils;

import com.baidu.router.util.MimeTypes;
import com.baidu.router.videoplayer.model.VideolFileModel;

public class XCLoudVideoUrl extends AbstractVideoUrl {

    @Override
    protected boolean onShouldGenerateVideoUrlInfo(VideolFileModel model,
            VideoUrlCallBack callback) {

        if (TextUtils.isEmpty(model.getOriginPath())) {
            callback.onGetVideoUrlInfo(model, 2004);
        } else {
            // Only an empty mime type is replaced.
            if (TextUtils.isEmpty(model.getOriginMimeType())) {
                MimeTypes mHelper = new MimeTypes();
                model.setOriginMimeType(mHelper.getMimeType(model.getOriginPath()));
            }
            callback.onGetVideoUrlInfo(model, 0);
        }
        return true;
    }
}
