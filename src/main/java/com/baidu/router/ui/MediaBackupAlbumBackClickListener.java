/*
 * Forwards any click on the attached view to the album selection activity's backFinish, leaving
 * all behaviour to that method.
 */
package com.baidu.router.ui;

import android.view.View;

class MediaBackupAlbumBackClickListener implements View.OnClickListener {
    final MediaBackupAlbumSelectActivity activity;

    MediaBackupAlbumBackClickListener(MediaBackupAlbumSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.backFinish();
    }
}
