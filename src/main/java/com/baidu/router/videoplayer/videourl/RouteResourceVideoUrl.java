/*
 * Prepares a router-hosted video for playback. A missing origin path is reported with code 2004,
 * and a missing origin mime type is guessed from the path. doSubLinkProcess then looks for a
 * smooth stream. For a "vod-<id>" fsid it asks FileSystemServiceHelper for the sub URL, and a
 * SubListResultReceiver finishes the job asynchronously. For any other fsid the callback fires at
 * once with code 0.
 */
package com.baidu.router.videoplayer.videourl;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.TextUtils;

import com.baidu.router.RouterApplication;
import com.baidu.router.io.model.SubUrlInfoResponse;
import com.baidu.router.service.FileSystemService;
import com.baidu.router.service.FileSystemServiceHelper;
import com.baidu.router.util.MimeTypes;
import com.baidu.router.util.RouterLog;
import com.baidu.router.videoplayer.model.VideolFileModel;

public class RouteResourceVideoUrl extends AbstractVideoUrl {

    private final static String TAG = "RouteResourceVideoUrl";

    @Override
    protected boolean onShouldGenerateVideoUrlInfo(VideolFileModel model, VideoUrlCallBack callback) {
        if (TextUtils.isEmpty(model.getOriginPath())) {
            callback.onGetVideoUrlInfo(model, 2004);
            return true;
        }

        if (TextUtils.isEmpty(model.getOriginMimeType())) {
            MimeTypes mHelper = new MimeTypes();
            // The mime type is filled in only when empty, so one the caller already set is kept.
            model.setOriginMimeType(mHelper.getMimeType(model.getOriginPath()));
        }

        doSubLinkProcess(model, callback);
        return true;
    }

    public void doSubLinkProcess(VideolFileModel model, VideoUrlCallBack callback) {
        String fsid = extractVodId(model.getFsid());
        if (!TextUtils.isEmpty(fsid)) {
            FileSystemServiceHelper.getSubUrl(
                    RouterApplication.getInstance(),
                    new SubListResultReceiver(model, callback), fsid);
        } else {
            callback.onGetVideoUrlInfo(model, 0);
        }
    }

    private class SubListResultReceiver extends ResultReceiver {

        private VideolFileModel model;
        private VideoUrlCallBack callback;

        public SubListResultReceiver(VideolFileModel model, VideoUrlCallBack callback) {
            // new Handler() binds to the calling thread's Looper, so onReceiveResult runs on the
            // thread that started the request, and that thread must have a Looper.
            super(new Handler());
            this.model = model;
            this.callback = callback;
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);

            RouterLog.d(TAG, "SubListResultReceiver::onReceiveResult resultCode = " + resultCode);
            // Only STATUS_SUCCESS carries a response; other codes fall through to the callback
            // below.
            switch (resultCode) {
                case FileSystemService.STATUS_SUCCESS:
                    SubUrlInfoResponse subResp = resultData.getParcelable("com.baidu.router.EXTRA_RESULT");
                    if (subResp != null) {
                        // Only errorno 200 counts as success; the model then gains the sub URL and
                        // the smooth mime type, and is otherwise left unchanged.
                        if (subResp.errorno == 200) {
                            model.setSubUrl(subResp.sub_url);
                            model.setSmoothMimeType(subResp.mimetype);
                        } else {
                            RouterLog.d(TAG, "SubListResultReceiver::onReceiveResult errno = " + subResp.errorno);
                        }
                    }

                    break;
                case FileSystemService.STATUS_FAILED:
                    RouterLog.d(TAG, "SubListResultReceiver::onReceiveResult err");

                    break;
            }
            // Code 0 is sent for every result code, so a failed lookup reaches the caller as a
            // model whose sub URL was left as it was.
            callback.onGetVideoUrlInfo(model, 0);

        }
    }

    // Returns the id part of a "vod-<id>" fsid, or null for any other fsid.
    private String extractVodId(String fsid) {
        if (TextUtils.isEmpty(fsid)) {
            return null;
        }

        // Only the first two pieces are used, so "VOD-42" gives "42" and "vod-4-2" gives "4"; the
        // prefix match ignores case.
        String[] strings = fsid.split("-");
        if (strings[0].equalsIgnoreCase("vod")) {
            return strings[1];
        } else {
            return null;
        }
    }

}
