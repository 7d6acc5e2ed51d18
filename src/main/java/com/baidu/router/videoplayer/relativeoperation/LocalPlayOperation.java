/*
 * Implements the local-file play operations: the url comes from VideoUrlGenerateHelper with
 * CALLED_LOCAL, and the position is kept in the shared play-record content provider under type 8.
 * savePlayRecord writes through upsertPlayRecord, and getLastPlayPosition reads the same title and
 * type pair back. Local files cannot be downloaded by the router: canRouterDownload is false and
 * getVideoDownloadInfo returns null.
 */
package com.baidu.router.videoplayer.relativeoperation;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.baidu.router.RouterApplication;
import com.baidu.router.model.VideoInfo;
import com.baidu.router.util.PlayRecordUtil;
import com.baidu.router.videoplayer.VideoPlayerConstants;
import com.baidu.router.videoplayer.model.VideolFileModel;
import com.baidu.router.videoplayer.videourl.IVideoUrl;
import com.baidu.router.videoplayer.videourl.VideoUrlGenerateHelper;

public class LocalPlayOperation implements IPlayOperation {
    @Override
    public void initVideoPath(VideolFileModel video, IVideoUrl.VideoUrlCallBack callback) {
        // CALLED_LOCAL (8) here matches the record type used in the queries and saved rows below.
        // Change them together.
        VideoUrlGenerateHelper.generateVideoUrlInfo(VideoPlayerConstants.CALLED_LOCAL, video,
                callback);
    }

    @Override
    public boolean canRouterDownload() {
        // Pairs with getVideoDownloadInfo returning null for local videos.
        return false;
    }

    @Override
    public int getLastPlayPosition(VideolFileModel video) {
        int result = 0;
        Context context = RouterApplication.getInstance();
        Cursor cursor = null;
        try {
            String[] params = new String[]{
                    video.getTitle()
            };
            cursor = context.getContentResolver().query(
                    PlayRecordUtil.PLAY_RECORD_CONTENT_URI,
                    null, "video_title= ? and type=8", params, null);
            // A missing row leaves result at 0. With duplicate titles, the first row in the
            // provider's default order is used.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                result = cursor.getInt(cursor.getColumnIndex("last_played"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return result;
    }

    @Override
    public boolean savePlayRecord(VideolFileModel video) {
        boolean result = false;
        // With a null or empty title there is no key to look up, so false is returned and nothing
        // is written.
        if (!TextUtils.isEmpty(video.getTitle())) {
            ContentValues values = new ContentValues();
            values.put("video_title", video.getTitle());
            values.put("url", video.getServerPath());
            values.put("type", 8);
            values.put("last_played", video.getLastPlayed());
            values.put("duration", video.getDuration());
            values.put("update_date", System.currentTimeMillis());
            result = upsertPlayRecord(RouterApplication.getInstance(), values);
        }
        return result;
    }

    @Override
    public VideoInfo getVideoDownloadInfo(VideolFileModel video) {
        // No download description exists for a local file, which is consistent with
        // canRouterDownload returning false.
        return null;
    }

    @Override
    public int getInitPlayMode() {
        return VideoPlayerConstants.QUALITY_TYPE_ORINGIN;
    }

    /**
     * Looks up the first row with this title and type 8, updates it by _id, and otherwise inserts
     * values. values must contain video_title. Query exceptions are not caught here.
     */
    private boolean upsertPlayRecord(Context context, ContentValues values) {
        boolean result = false;
        ContentResolver resolver = context.getContentResolver();
        String[] params = new String[]{
                values.getAsString("video_title")
        };
        String[] projection = new String[]{
                "_id"
        };

        Cursor cursor = resolver.query(
                PlayRecordUtil.PLAY_RECORD_CONTENT_URI, projection,
                "video_title=? and type=8", params, null);
        try {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                long id = cursor.getLong(cursor.getColumnIndex("_id"));
                // Targeting the row by its appended _id keeps any other rows with the same title
                // untouched.
                result = resolver.update(
                        ContentUris.withAppendedId(PlayRecordUtil.PLAY_RECORD_CONTENT_URI, id),
                        values, null, null) > 0;
            } else {
                result = resolver.insert(PlayRecordUtil.PLAY_RECORD_CONTENT_URI, values) != null;
            }
        } finally {
            // Closed in finally, so the cursor is released even if update or insert throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

}
