package com.baidu.router.ui;

import android.content.Intent;
import android.view.View;

import com.baidu.router.R;

class MediaBackupControlAlbumSelectClickListener implements View.OnClickListener {
    final MediaBackupControlActivity activity;

    MediaBackupControlAlbumSelectClickListener(MediaBackupControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The result comes back with REQUEST_SELECT_ALBUM, and is RESULT_OK when the album
        // screen's confirm button is used.
        Intent intent = new Intent(activity, MediaBackupAlbumSelectActivity.class);
        // request code for the album selection result
        activity.startActivityForResult(intent, MediaBackupControlActivity.REQUEST_SELECT_ALBUM);
        activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }
}
