/*
 * Animation callback that, when a thumbnail's animation ends, sends message 1002 to the
 * displayer's handler, which clears its loading flag and shows the next queued thumbnail.
 */
package com.baidu.router.mediabackup;

import android.view.animation.Animation;

class ThumbAnimationListener implements Animation.AnimationListener {
    final MediaBackupUploadThumbDisplayer displayer;

    ThumbAnimationListener(MediaBackupUploadThumbDisplayer displayer) {
        this.displayer = displayer;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        displayer.handler.sendEmptyMessage(1002);
    }
}
