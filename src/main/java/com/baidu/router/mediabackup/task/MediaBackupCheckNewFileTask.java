/*
 * Counts the images that still need backing up and reports the result to a handler. run first
 * fills in the default album selection when the user has never chosen albums, then counts images
 * past each selected album's saved timestamp, and, when none are pending, checks whether the
 * standard camera buckets hold any images at all. The outcome is posted as message 5003 with the
 * status in arg1, the pending count in arg2 and the no-camera-file flag in obj.
 */
package com.baidu.router.mediabackup.task;

import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.baidu.router.RouterApplication;
import com.baidu.router.mediabackup.MediaBackupConstants;
import com.baidu.router.mediabackup.MediaBackupProgressNotify;
import com.baidu.router.mediabackup.MediaBackupSavedStatusHelper;
import com.baidu.router.mediabackup.MediaBackupUtil;
import com.baidu.router.util.RouterLog;

import java.util.HashSet;

public class MediaBackupCheckNewFileTask implements Runnable {
    private static final String[] queryColumns = {
            "bucket_id", "_data"
    };
    /**
     * Album bucket ids read from the saved status at construction and reread after
     * refreshSelectedAlbums updates them.
     */
    private HashSet<String> selectedAlbums;
    private Handler handler;
    private int backupFileCount;

    public MediaBackupCheckNewFileTask(Handler handler) {
        this.handler = handler;
        this.selectedAlbums = MediaBackupSavedStatusHelper.getSelectedAlbumSet();
    }

    /**
     * 如果没有设置过自己选择的相册，那么默认选中所有包含/DCIM/Camera || /DCIM/100ANDRO || /DCIM 的相册
     */
    private void refreshSelectedAlbums() {
        if (!MediaBackupSavedStatusHelper.isUserChangeAlbum()) {
            HashSet<String> selectedAlbums = MediaBackupSavedStatusHelper.getSelectedAlbumSet();
            // The selection is written to close the parenthesis placed around a WHERE clause, so
            // the remainder acts as GROUP BY bucket_id, giving one row per album whose path
            // contains /DCIM/.
            Cursor cursor =
                    RouterApplication
                            .getInstance()
                            .getContentResolver()
                            .query(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    queryColumns,
                                    "_data LIKE '%/DCIM/%' ) GROUP BY ( "
                                            + "bucket_id", null,
                                    "bucket_id");

            if (cursor != null) {
                RouterLog.d("MediaBackupCheckNewFileTask", "init, cursor size = "
                        + cursor.getCount());
                try {
                    while (cursor.moveToNext()) {
                        String data = cursor.getString(cursor
                                .getColumnIndex("_data"));
                        String buckedId = cursor.getString(cursor
                                .getColumnIndex("bucket_id"));
                        RouterLog.d("MediaBackupCheckNewFileTask",
                                "init, cursor data = " + data + ", buckedId = " + buckedId);
                        if (isDefaultCameraPath(data)) {
                            RouterLog.d("MediaBackupCheckNewFileTask",
                                    "init, defaultAlbum, cursor data = " + data);
                            // Matching buckets are added to the saved set and stored back, so
                            // albums already in it are kept; the set is then reread into the
                            // field.
                            selectedAlbums.add(buckedId);
                        }
                    }
                    MediaBackupSavedStatusHelper.saveSelectedAlbum(RouterApplication
                            .getInstance().getApplicationContext(), selectedAlbums);
                } finally {
                    cursor.close();
                }
            }
            this.selectedAlbums = MediaBackupSavedStatusHelper.getSelectedAlbumSet();
        }
    }

    /**
     * Tests the folder between the first /DCIM/ and the last slash: /sdcard/DCIM/Camera/a.jpg
     * gives /DCIM/Camera and true, /sdcard/DCIM/a.jpg gives /DCIM and true, while
     * /sdcard/DCIM/Camera/old/a.jpg gives /DCIM/Camera/old and false.
     */
    private boolean isDefaultCameraPath(String path) {
        boolean isDefaultCamera = false;
        if (!TextUtils.isEmpty(path)) {
            int dcimStart = path.indexOf("/DCIM/");
            int bucketIdEnd = path.lastIndexOf("/");
            if (dcimStart != -1 && bucketIdEnd != -1) {
                String bucketId = path.substring(dcimStart, bucketIdEnd);
                if (TextUtils.equals(bucketId, "/DCIM")
                        || TextUtils.equals(bucketId, "/DCIM/Camera")
                        || TextUtils.equals(bucketId, "/DCIM/100ANDRO")) {
                    isDefaultCamera = true;
                }
            }
        }
        return isDefaultCamera;
    }

    /**
     * Returns the number of image rows matching whereSelection, or -1 when the query returns null
     * or throws; the cursor is closed in finally after its count is read.
     */
    private int countBackupFiles(String whereSelection) {
        RouterLog.d("MediaBackupCheckNewFileTask", "computeBackupFileCount, selection: "
                + whereSelection);
        String[] queryProjection = new String[] {
                "_data"
        };
        try {
            Cursor galleryCursor =
                    RouterApplication
                            .getInstance()
                            .getContentResolver()
                            .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, queryProjection,
                                    whereSelection, null,
                                    "bucket_id,date_modified DESC,_id DESC");
            if (galleryCursor != null) {
                try {
                    RouterLog.d("MediaBackupCheckNewFileTask", "computeBackupFileCount, cursor count: "
                            + galleryCursor.getCount());
                    return galleryCursor.getCount();
                } finally {
                    galleryCursor.close();
                }
            }
        } catch (Exception e) {
            RouterLog.d("MediaBackupCheckNewFileTask", "computeBackupFileCount, query exception: ",
                    e);
        }
        return -1;
    }

    private boolean hasNoCameraFiles() {
        StringBuilder sb = new StringBuilder();
        sb.append("(").append("bucket_id").append(" = ")
                .append(MediaBackupConstants.CAMERA_BUCKET_ID).append(" OR ")
                .append("bucket_id").append(" = ")
                .append(MediaBackupConstants.DICM_BUCKET_ID).append(" OR ")
                .append("bucket_id").append(" = ")
                .append(MediaBackupConstants.OLDCAMERA_BUCKET_ID).append(")");
        // Only an exact zero counts as having no camera files; a failed query (-1) yields false.
        return countBackupFiles(sb.toString()) == 0;
    }

    /**
     * 计算出当前选定相册下，需要备份的文件的个数
     */
    private void updateBackupFileCount() {
        // With no albums selected the count is 0 without any query, so run reports NO_ERROR and
        // then performs the camera check.
        if (selectedAlbums.isEmpty()) {
            backupFileCount = 0;
            return;
        }
        StringBuilder builder = new StringBuilder();
        // Each album contributes its own after-timestamp clause and the final two characters
        // remove the last OR, so albums A and B give ((A...)) OR((B...)) with a trailing space.
        for (String albumId : selectedAlbums) {
            String[] savedTimeSatmp =
                    MediaBackupSavedStatusHelper.getAlbumBackupTimeStamp(albumId);
            String whereStr = MediaBackupUtil.buildQueryWhere(albumId, savedTimeSatmp);
            builder.append(whereStr).append(" OR");
        }
        if (builder.length() > 2) {
            builder.delete(builder.length() - 2, builder.length());
        }
        backupFileCount = countBackupFiles(builder.toString());
    }

    /**
     * 查询当前选定相册下面需要备份的文件个数
     */
    @Override
    public void run() {
        int checkType = MediaBackupProgressNotify.ERR_UNKNOWN;
        boolean hasNoCameraFile = false;
        refreshSelectedAlbums();
        updateBackupFileCount();
        // Both counts give NO_ERROR; the camera-album check runs only when nothing is pending.
        if (backupFileCount != -1) {
            if (backupFileCount == 0) {
                checkType = MediaBackupProgressNotify.NO_ERROR;
                hasNoCameraFile = hasNoCameraFiles();
            } else {
                checkType = MediaBackupProgressNotify.NO_ERROR;
            }
        }
        // arg2 carries backupFileCount, which is -1 alongside ERR_UNKNOWN when the count query
        // failed; hasNoCameraFile stays false unless the pending count was 0.
        if (handler != null) {
            Message msg = handler.obtainMessage(5003);
            msg.arg1 = checkType;
            msg.arg2 = backupFileCount;
            msg.obj = hasNoCameraFile;
            handler.sendMessage(msg);
        }
    }
}
