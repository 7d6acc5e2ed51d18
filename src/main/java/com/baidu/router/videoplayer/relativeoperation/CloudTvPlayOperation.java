/*
 * Implements the cloud-TV play operations: the video url comes from VideoUrlGenerateHelper, and
 * the saved play position lives in the shared play-record content provider in rows of type 5.
 * getLastPlayPosition reads last_played from that table, and savePlayRecord writes it back through
 * upsertPlayRecord. Both look rows up by video title plus type, so two videos with the same title
 * share one record. getVideoDownloadInfo fills a VideoInfo for downloading, and canRouterDownload
 * reports true.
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
import com.baidu.router.util.RouterUtil;
import com.baidu.router.videoplayer.VideoPlayerConstants;
import com.baidu.router.videoplayer.model.VideolFileModel;
import com.baidu.router.videoplayer.videourl.IVideoUrl;
import com.baidu.router.videoplayer.videourl.VideoUrlGenerateHelper;

public class CloudTvPlayOperation implements IPlayOperation {
    @Override
    public void initVideoPath(VideolFileModel video, IVideoUrl.VideoUrlCallBack callback) {
        // CALLED_TV_CLOUD (5) here matches the record type used in the queries and saved rows
        // below. Change them together.
        VideoUrlGenerateHelper.generateVideoUrlInfo(VideoPlayerConstants.CALLED_TV_CLOUD, video,
                callback);
    }

    @Override
    public boolean canRouterDownload() {
        return true;
    }

    @Override
    public int getLastPlayPosition(VideolFileModel video) {
        // Stays 0 when no row matches or when any step throws, so 0 also means no saved position.
        int result = 0;

        Context context = RouterApplication.getInstance();
        Cursor cursor = null;
        try {
            String[] params = new String[]{
                    video.getTitle()
            };
            cursor = context.getContentResolver().query(
                    PlayRecordUtil.PLAY_RECORD_CONTENT_URI,
                    null, "video_title= ? and type=5", params, null);
            // No sort order is passed, so when several rows match, the first one in the provider's
            // default order wins.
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
        // The title is the lookup key for the record, so with a null or empty title nothing is
        // written and false is returned.
        if (!TextUtils.isEmpty(video.getTitle())) {
            ContentValues values = new ContentValues();
            values.put("video_title", video.getTitle());
            values.put("url", video.getServerPath());
            values.put("type", 5);
            values.put("last_played", video.getLastPlayed());
            values.put("duration", video.getDuration());
            values.put("update_date", System.currentTimeMillis());
            // True when a row was updated or inserted. Exceptions from upsertPlayRecord are not
            // caught here and reach the caller.
            result = upsertPlayRecord(RouterApplication.getInstance(), values);
        }
        return result;
    }

    @Override
    public VideoInfo getVideoDownloadInfo(VideolFileModel video) {
        VideoInfo result = new VideoInfo();
        // The fsid gets a "bctv-" prefix, while DefaultPlayOperation uses the bare fsid.
        result.id = "bctv-" + video.getFsid();
        result.url = video.getOriginPath();
        result.md5 = RouterUtil.md5Encode(video.getOriginPath());
        result.type = 1;
        result.name = video.getFileName();
        result.videoTitle = video.getTitle();
        result.path = video.getServerPath();
        result.resourceType = "video";
        return result;
    }

    @Override
    public int getInitPlayMode() {
        return VideoPlayerConstants.QUALITY_TYPE_ORINGIN;
    }

    /**
     * Updates the first row whose title and type 5 match, or inserts values as a new row when none
     * matches. values must carry video_title, which supplies the lookup argument.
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
                "video_title=? and type=5", params, null);
        try {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                long id = cursor.getLong(cursor.getColumnIndex("_id"));
                // Appending _id to the content uri limits the update to that one row, so other
                // rows with the same title stay untouched. A count above 0 means success.
                result = resolver.update(
                        ContentUris.withAppendedId(PlayRecordUtil.PLAY_RECORD_CONTENT_URI, id),
                        values, null, null) > 0;
            } else {
                // A null uri from insert means the provider added no row.
                result = resolver.insert(PlayRecordUtil.PLAY_RECORD_CONTENT_URI, values) != null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }


}
