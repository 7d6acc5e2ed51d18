/*
 * Reads and writes play records through the ContentResolver at PLAY_RECORD_CONTENT_URI. A record
 * is matched by its resource id, its type and the host part of its URL, and rows of type 2 are
 * also told apart by device id. The two query methods and insertOrUpdatePlayRecord build their
 * selections from these keys. Returned cursors belong to the caller, who must close them.
 */
package com.baidu.router.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

public class PlayRecordUtil {
    public static final Uri PLAY_RECORD_CONTENT_URI = Uri.parse(
            "content://com.baidu.router.playrecord/play_record");

    /**
     * Column names of the play record table; these strings go straight into selections and
     * ContentValues keys.
     */
    public interface PlayRecordColumns {
        static final String _ID = "_id";
        static final String TYPE = "type";
        static final String RES_NAME = "res_name";
        static final String UPDATE_DATE = "update_date";
        static final String DURATION = "duration";
        static final String URL = "url";
        static final String DLNA_URL = "dlan_url";
        static final String SUBTITLE_URL = "subtitle_url";
        static final String SUBTITLE_MIMETYPE = "subtitle_mimetype";
        static final String LAST_PLAYED = "last_played";
        static final String HOST_NAME = "host_name";
        static final String DEVICE_ID = "device_id";
        static final String RES_ID = "res_id";
        static final String DEVICE_NAME = "device_name";
        static final String VIDEO_TITLE = "video_title";
    }

    public static boolean deletePlayRecord(Context context, String selection, String[] selectionArgs) {
        ContentResolver resolver = context.getContentResolver();
        int rows = resolver.delete(PLAY_RECORD_CONTENT_URI, selection, selectionArgs);
        return (rows > 0);
    }

    /**
     * Deletes the single row addressed by appending id to the content URI.
     */
    public static boolean deletePlayRecordById(Context context, long id) {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = ContentUris.withAppendedId(PLAY_RECORD_CONTENT_URI, id);
        return (resolver.delete(uri, null, null) > 0);
    }

    public static Cursor getDlnaPlayRecord(Context context, String fs_id, int status,
            String url,
            String deviceId) {
        ContentResolver cr = context.getContentResolver();
        String strHost = "";
        if (!TextUtils.isEmpty(url)) {
            strHost = Uri.parse(url).getHost();
            if (strHost == null) {
                strHost = "";
            }
        }

        String rawSQLValue = "res_id= ? and type= ? and host_name= ? and device_id = ? ";
        String[] selectionArgs = new String[] {
                fs_id, String.valueOf(status), strHost, deviceId
        };

        return cr.query(PLAY_RECORD_CONTENT_URI, null, rawSQLValue, selectionArgs,
                null);
    }

    /**
     * Same match as getDlnaPlayRecord but without the device id, so records from every device with
     * the same resource, type and host are returned.
     */
    public static Cursor getOnLinePlayRecord(Context context, String fs_id, int status,
            String url) {
        ContentResolver cr = context.getContentResolver();
        String strHost = "";
        if (!TextUtils.isEmpty(url)) {
            strHost = Uri.parse(url).getHost();
            if (strHost == null) {
                strHost = "";
            }
        }

        String rawSQLValue = "res_id= ? and type= ? and host_name= ? ";
        String[] selectionArgs = new String[] {
                fs_id, String.valueOf(status), strHost
        };

        return cr.query(PLAY_RECORD_CONTENT_URI, null, rawSQLValue, selectionArgs,
                null);
    }

    /**
     * A non-negative _id in values updates that row directly. Otherwise the row is looked up by
     * resource id, URL host and type, plus device id when the type is 2. The first match is
     * updated with values, and if none is found, values are inserted. Returns true when a row was
     * updated or a new row URI came back.
     */
    public static boolean insertOrUpdatePlayRecord(Context context, ContentValues values) {
        ContentResolver resolver = context.getContentResolver();

        // Records without a type are treated as type 2.
        int type = 2;
        if (values.containsKey("type")) {
            type = values.getAsInteger(PlayRecordColumns.TYPE);
        }

        long id = -1;
        if (values.containsKey(PlayRecordColumns._ID)) {
            id = values.getAsLong(PlayRecordColumns._ID);
        }

        boolean result = false;
        if (id >= 0) {
            int rows = resolver.update(ContentUris.withAppendedId(PLAY_RECORD_CONTENT_URI, id),
                    values, null, null);
            result = rows > 0;
        } else {
            String where = null;
            String[] whereArgs = null;
            String[] cols = {
                    PlayRecordColumns._ID, PlayRecordColumns.RES_ID
            };

            if (type == 2) {
                String fsId = values.getAsString(PlayRecordColumns.RES_ID);
                String url = values.getAsString(PlayRecordColumns.URL);
                String host = "";
                if (!TextUtils.isEmpty(url)) {
                    host = Uri.parse(url).getHost();
                    if (host == null) {
                        host = "";
                    }
                } else {
                    // An absent URL is stored as "" rather than left unset.
                    values.put(PlayRecordColumns.URL, "");
                }

                // Example: a device_id of "" or null selects the first selection with args
                // {res_id, host}, while "tv1" selects the second with {res_id, "tv1", host}.
                String dId = values.getAsString(PlayRecordColumns.DEVICE_ID);
                // An empty device id is matched with "is null" or an empty string, since "= ?"
                // never matches a NULL column in SQL.
                if (TextUtils.isEmpty(dId)) {
                    where = "res_id=? and (device_id is null or device_id = '') and host_name = ? and type=2";
                    whereArgs = new String[] {
                            fsId, host
                    };
                } else {
                    where = "res_id=? and device_id = ? and host_name = ?  and type=2";
                    whereArgs = new String[] {
                            fsId, dId, host
                    };
                }
            } else {
                // Every type other than 2 is looked up among rows with type=1.
                String fsId = values.getAsString(PlayRecordColumns.RES_ID);
                String url = values.getAsString(PlayRecordColumns.URL);
                String host = "";
                if (!TextUtils.isEmpty(url)) {
                    host = Uri.parse(url).getHost();
                    if (host == null) {
                        host = "";
                    }
                } else {
                    values.put(PlayRecordColumns.URL, "");
                }

                where = "res_id=? and host_name = ? and type=1";
                whereArgs = new String[] {
                        fsId, host
                };
            }

            Cursor cursor = null;
            try {
                cursor = resolver.query(PLAY_RECORD_CONTENT_URI,
                        cols, where, whereArgs, null);
                // When several rows match, only the first is updated.
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    long recordId = cursor.getLong(cursor.getColumnIndex(PlayRecordColumns._ID));
                    int rows = resolver.update(
                            ContentUris.withAppendedId(PLAY_RECORD_CONTENT_URI, recordId), values, null,
                            null);
                    result = rows > 0;
                } else {
                    Uri uri = resolver.insert(PLAY_RECORD_CONTENT_URI, values);
                    result = (uri != null);
                }
            } finally {
                // The cursor is closed on every path, including when update or insert throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return result;
    }
}
