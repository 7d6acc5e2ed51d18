/*
 * Callback for adding a router download task for one video. It only passes the result code on,
 * posting a toast runnable to the fragment's handler so the message is shown on that handler's
 * thread.
 */
package com.baidu.router.ui.component.netdisk;

import com.baidu.router.model.VideoInfo;

class DownloadResultHandler
    implements com.baidu.router.util.AddRouterDownloadTask.DownloadResultCallback
{
    final ImagePagerFooterToolBarFragment fragment;
    final VideoInfo info;

    DownloadResultHandler(ImagePagerFooterToolBarFragment toolBarFragment, VideoInfo videoinfo)
    {
        fragment = toolBarFragment;
        info = videoinfo;
    }

    @Override
    public void onDownloadResult(int resultCode, String errorMsg)
    {
        // The error message is not forwarded; the toast text comes from the code alone.
        fragment.mHandler.post(new DownloadResultToastRunnable(this, resultCode));
    }
}
