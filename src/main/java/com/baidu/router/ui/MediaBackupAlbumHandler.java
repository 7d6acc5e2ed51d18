/*
 * Receives album loading results for the album selection activity, which it holds weakly. On
 * success it fills the gallery adapter with the album list and calls updateUI with true. On
 * failure it calls updateUI with false.
 */
package com.baidu.router.ui;

import android.os.Handler;
import android.os.Message;

import com.baidu.router.mediabackup.MediaBackupAlbumInfoLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class MediaBackupAlbumHandler extends Handler {
    private WeakReference<MediaBackupAlbumSelectActivity> activityRef;

    MediaBackupAlbumHandler(MediaBackupAlbumSelectActivity activity) {
        activityRef = new WeakReference<MediaBackupAlbumSelectActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        final MediaBackupAlbumSelectActivity activity = this.activityRef.get();
        if (activity == null) {
            // The message is dropped if the activity has been collected.
            return;
        }

        // Ends the pull-to-refresh indicator for every message, including unknown codes, before
        // the switch.
        activity.mPull.onRefreshComplete();

        switch (msg.what) {
        // album list loaded
        case MediaBackupAlbumInfoLoader.LOAD_GALLERY_INFO_SUC:
            activity.mGallerySelectAdapter.updateDataset((ArrayList) msg.obj);
            activity.updateUI(true);

            break;
        // no album data
        case MediaBackupAlbumInfoLoader.LOAD_GALLERY_INFO_FAI:
            activity.updateUI(false);

            break;
        default:
            super.handleMessage(msg);

            break;
        }
    }
}
