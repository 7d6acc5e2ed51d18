/*
 * Loads the device's image albums and reports them to the album-selection screen. run queries
 * external image media sorted by bucket_id, then newest date_modified and _id first, hands the
 * cursor to loader.buildAlbumList, and posts the list to the activity's UI handler as
 * LOAD_GALLERY_INFO_SUC. A null cursor, a null list or any exception posts LOAD_GALLERY_INFO_FAI
 * instead.
 */
package com.baidu.router.mediabackup;

import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import com.baidu.router.RouterApplication;
import com.baidu.router.ui.MediaBackupAlbumSelectActivity;
import com.baidu.router.util.RouterLog;

import java.util.ArrayList;

class AlbumCursorLoadTask implements Runnable {
    /**
     * Supplies the projection, the album builder and activityRef; the task keeps no other state.
     */
    final MediaBackupAlbumInfoLoader loader;

    AlbumCursorLoadTask(MediaBackupAlbumInfoLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        ArrayList<MediaBackupAlbumInfoItem> bucketList = null;
        try {
            Cursor galleryCursor = RouterApplication.getInstance().getContentResolver()
                    .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            MediaBackupAlbumInfoLoader.galleryProjection, null, null,
                            "bucket_id,date_modified DESC,_id DESC");
            if (galleryCursor != null) {
                try {
                    // The cursor is closed in finally so it is released even when buildAlbumList
                    // throws; that exception then reaches the outer catch and becomes a failure
                    // message.
                    bucketList = loader.buildAlbumList(galleryCursor);
                } finally {
                    galleryCursor.close();
                }
            }
            // No message is sent when activityRef yields null, so a screen that is gone receives
            // nothing.
            MediaBackupAlbumSelectActivity activity = loader.activityRef.get();
            if (activity != null) {
                Handler handler = activity.getUIHandler();
                Message msg = handler.obtainMessage();
                if (bucketList != null) {
                    msg.what = MediaBackupAlbumInfoLoader.LOAD_GALLERY_INFO_SUC;
                    msg.obj = bucketList;
                } else {
                    msg.what = MediaBackupAlbumInfoLoader.LOAD_GALLERY_INFO_FAI;
                }
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
            RouterLog.d("MediaBackupAlbumInfoLoader", "cursor exception", e);
            MediaBackupAlbumSelectActivity activity = loader.activityRef.get();
            if (activity != null) {
                Handler handler = activity.getUIHandler();
                Message msg = handler.obtainMessage();
                msg.what = MediaBackupAlbumInfoLoader.LOAD_GALLERY_INFO_FAI;
                handler.sendMessage(msg);
            }
        }
    }
}
