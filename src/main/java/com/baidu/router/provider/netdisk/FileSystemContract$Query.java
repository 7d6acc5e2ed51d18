package com.baidu.router.provider.netdisk;

import android.provider.BaseColumns;

public interface FileSystemContract$Query {

    /**
     * Each constant is the cursor column index of its column in PROJECTION. _ID sits at 0, so
     * FILE_ID is 1.
     */
    int FILE_ID = 1;

    int FILE_STATE = 2;

    int FILE_IS_DIR = 3;

    int FILE_SIZE = 4;

    int FILE_SERVER_CTIME = 5;

    int FILE_SERVER_MTIME = 6;

    int FILE_CLIENT_CTIME = 7;

    int FILE_CLIENT_MTIME = 8;

    int FILE_SERVER_PATH = 9;

    int FILE_S3_HANDLE = 10;

    int FILE_NAME = 11;

    int FILE_SERVER_MD5 = 12;

    int FILE_PROPERTY = 13;

    int FILE_LOCAL_MD5 = 14;

    int FILE_LOCAL_PATH = 15;

    int FILE_PARENT_PATH = 16;

    int FILE_CATEGORY = 17;

    int FILE_LOCAL_LAST_MODIFY_TIME = 18;

    /**
     * The order must match the index constants above. Adding or moving a column shifts every later
     * index. blocklist and state_is_refreshing are not selected.
     */
    String[] PROJECTION = {
            BaseColumns._ID,
            FileSystemContract$FilesColumns.FILE_ID,
            FileSystemContract$FilesColumns.FILE_STATE,
            FileSystemContract$FilesColumns.FILE_IS_DIRECTORY,
            FileSystemContract$FilesColumns.FILE_SIZE,
            FileSystemContract$FilesColumns.FILE_SERVER_CTIME,
            FileSystemContract$FilesColumns.FILE_SERVER_MTIME,
            FileSystemContract$FilesColumns.FILE_CLIENT_CTIME,
            FileSystemContract$FilesColumns.FILE_CLIENT_MTIME,
            FileSystemContract$FilesColumns.FILE_SERVER_PATH,
            FileSystemContract$FilesColumns.FILE_S3_HANDLE,
            FileSystemContract$FilesColumns.FILE_NAME,
            FileSystemContract$FilesColumns.FILE_SERVER_MD5,
            FileSystemContract$FilesColumns.FILE_PROPERTY,
            FileSystemContract$FilesColumns.FILE_LOCAL_MD5,
            FileSystemContract$FilesColumns.FILE_LOCAL_PATH,
            FileSystemContract$FilesColumns.FILE_PARENT_PATH,
            FileSystemContract$FilesColumns.FILE_CATEGORY,
            FileSystemContract$FilesColumns.FILE_LOCAL_LAST_MODIFY_TIME,
    };

}
