package com.baidu.router.videoplayer.ui;

import android.text.TextUtils;

import com.baidu.router.dlna.DLNAServiceManager;

/**
 * Syncing with a renderer that already plays: with no media it says so; media that this app did
 * not send (its track name holds no title of ours) is offered to control anyway; otherwise the
 * screen shows what plays.
 */
class MovieInfoRunnable implements Runnable {
    final DLNAControlerActivity activity;

    MovieInfoRunnable(DLNAControlerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.mDlnaServiceManager.getRenderState() == DLNAServiceManager.RENDER_NO_MEDIA) {
            activity.showNoMediaDialog();
            return;
        }
        String title = activity.getTitleFromCombineTitle(activity.mDlnaServiceManager.getVideoFileName());
        if (TextUtils.isEmpty(title)) {
            activity.showDialogForControlOtherDlna();
        } else {
            activity.mDlnaFileModel.setTitle(title);
            activity.refreshUI(true);
        }
    }
}
