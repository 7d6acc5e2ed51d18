package com.baidu.router.ui;

import com.baidu.router.model.VideoInfo;
import com.baidu.router.util.AddRouterDownloadTask;
import com.baidu.router.util.ui.ToastUtil;

/**
 * Shows the router's answer to a download sent from the cloud disk: the file name and what
 * became of it.
 */
class RouterDownloadCallback implements AddRouterDownloadTask.DownloadResultCallback {
    private final MyNetdiskActivity activity;
    private final VideoInfo info;

    RouterDownloadCallback(MyNetdiskActivity activity, VideoInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onDownloadResult(final int resultCode, String errorMsg) {
        activity.mMutiHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.getInstance().showToast(info.name + AddRouterDownloadTask.getDownloadMsg(resultCode));
            }
        });
    }
}
