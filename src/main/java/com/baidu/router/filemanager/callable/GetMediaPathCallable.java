/*
 * Asks the router for the media path of one file. It reports SUCCESS when a non-empty path comes
 * back and FAIL otherwise, including for an empty path.
 */
package com.baidu.router.filemanager.callable;

import android.text.TextUtils;

import com.baidu.router.filemanager.model.MediaPathResponse;
import com.baidu.router.service.IRequestListener;
import com.baidu.router.service.RequestResult;

public class GetMediaPathCallable extends FileManagerCallable<MediaPathResponse> {
    private String filePath;

    public GetMediaPathCallable(String srcPath, IRequestListener<MediaPathResponse> listener) {
        super(listener);
        this.filePath = srcPath;
    }

    /**
     * There is no try/catch here, so an exception from getMediaPath, or a null response, leaves
     * the method without reporting to the listener.
     */
    private MediaPathResponse queryMediaPath() {
        MediaPathResponse response = mFileOperation.getMediaPath(filePath, true);
        if (!TextUtils.isEmpty(response.mediaPath)) {
            responseToUi(response, RequestResult.SUCCESS);
        } else {
            responseToUi(response, RequestResult.FAIL);
        }
        return response;
    }

    @Override
    protected MediaPathResponse doFileOperation() {
        return queryMediaPath();
    }
}
