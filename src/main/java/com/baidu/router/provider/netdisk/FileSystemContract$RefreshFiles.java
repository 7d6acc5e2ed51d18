package com.baidu.router.provider.netdisk;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * URIs for the refresh_files path. Directory URIs share the same trailing-slash rule and double
 * encoding as FileSystemContract$Files.
 */
public class FileSystemContract$RefreshFiles implements BaseColumns, FileSystemContract$FilesColumns {
    private static final Uri REFRESH_FILES_URI = FileSystemContract.BASE_CONTENT_URI.buildUpon()
            .appendPath("refresh_files").build();

    static Uri buildRefreshFilesUri(String bduss) {
        return REFRESH_FILES_URI.buildUpon().appendQueryParameter("bduss", Uri.encode(bduss))
                .build();
    }

    /**
     * Gives refresh_files/directory/<dir>/state. The directory stays at segment index 2, so
     * getDirectoryPath still works.
     */
    public static Uri buildDirectoryStateUri(String directory, String bduss) {
        if (!directory.endsWith("/")) {
            directory = directory + "/";
        }
        return REFRESH_FILES_URI.buildUpon().appendPath("directory")
                .appendPath(Uri.encode(directory)).appendPath("state")
                .appendQueryParameter("bduss", Uri.encode(bduss)).build();
    }

    public static Uri buildDirectoryUri(String directory, String bduss) {
        if (!directory.endsWith("/")) {
            directory = directory + "/";
        }
        return REFRESH_FILES_URI.buildUpon().appendPath("directory")
                .appendPath(Uri.encode(directory)).appendQueryParameter("bduss", Uri.encode(bduss))
                .build();
    }

    /**
     * Index 2 is the directory segment after refresh_files/directory.
     */
    public static String getDirectoryPath(Uri uri) {
        return Uri.decode(uri.getPathSegments().get(2));
    }
}
