package com.baidu.router.provider.netdisk;

import android.net.Uri;
import android.provider.BaseColumns;

public class FileSystemContract$Files implements BaseColumns, FileSystemContract$FilesColumns {
    public static final String CONFLICT = "CONFLICT";

    public static final int CATEGORY_DIRECTORY = 0;
    public static final int CATEGORY_VIDEO = 1;
    public static final int CATEGORY_AUDIO = 2;
    public static final int CATEGORY_IMAGE = 3;
    public static final int CATEGORY_DOCUMENT = 4;
    public static final int CATEGORY_APPLICATION = 5;
    public static final int CATEGORY_OTHER = 6;
    /**
     * A value outside the 0 to 6 category range.
     */
    public static final int CATEGORY_NODEFINE = -1;

    public static final int IS_FILE = 0;
    public static final int IS_DIRECTORY = 1;

    public static final int STATE_DEFAULT = 0;


    /**
     * These are raw column names that must match FilesColumns. isdir DESC lists directories (1)
     * before files (0).
     */
    public static final String SORT_DEFAULT = "isdir DESC, server_mtime DESC";
    /**
     * LOCALIZED is the Android collation that sorts names by the current locale.
     */
    public static final String SORT_BY_NAME = "isdir DESC, file_name COLLATE LOCALIZED ASC";
    public static final String SORT_BY_TIME = SORT_DEFAULT;

    public static final int PROPERTY_SHARE = 0;
    public static final int PROPERTY_PUBLIC = 1;
    public static final int PROPERTY_NONE = -1;
    public static final int PROPERTY_SHARE_PUBLIC = 2;

    private static final Uri FILES_URI = FileSystemContract.BASE_CONTENT_URI.buildUpon()
            .appendPath("files").build();

    /**
     * No bduss parameter is added, and the path is encoded only once, by appendPath.
     */
    static Uri buildFileUri(String serverPath) {
        return FILES_URI.buildUpon().appendPath(serverPath).build();
    }

    /**
     * Index 2 is the segment after files/<kind>. For example, files/serverpath/<p> yields <p>.
     */
    static String getSegmentValue(Uri uri) {
        return Uri.decode(uri.getPathSegments().get(2));
    }

    /**
     * Reads n from files/category/n/files. Throws NumberFormatException if the segment is not
     * numeric.
     */
    static int getSegmentIntValue(Uri uri) {
        return Integer.parseInt(uri.getPathSegments().get(2));
    }

    public static Uri buildCategoryFilesUri(int category, String bducss) {
        return FILES_URI.buildUpon().appendPath("category").appendPath(String.valueOf(category))
                .appendPath("files").appendQueryParameter("bduss", Uri.encode(bducss)).build();
    }

    public static Uri buildDirectoryUri(String directory, String bducss) {
        // Normalising the trailing slash makes "/a" and "/a/" produce the same URI.
        if (!directory.endsWith("/")) {
            directory = directory + "/";
        }
        // build directory Uri, it ends with "/"
        return FILES_URI.buildUpon().appendPath("directory").appendPath(Uri.encode(directory))
                .appendQueryParameter("bduss", Uri.encode(bducss)).build();
    }

    public static Uri buildFileServerPathUri(String path, String bducss) {
        String serverpath = Uri.encode(path);
        return FILES_URI.buildUpon().appendPath("serverpath").appendPath(serverpath)
                .appendQueryParameter("bduss", Uri.encode(bducss)).build();
    }

    public static Uri buildFilesUri(String bducss) {
        return FILES_URI.buildUpon().appendQueryParameter("bduss", Uri.encode(bducss)).build();
    }

    /**
     * Unlike buildDirectoryUri, this adds no trailing slash. The directory is encoded here and
     * again by appendPath.
     */
    public static Uri buildFilesUri(String directory, String bducss) {
        return FILES_URI.buildUpon().appendPath("directory").appendPath(Uri.encode(directory))
                .appendPath("files").appendQueryParameter("bduss", Uri.encode(bducss)).build();
    }

    /**
     * getPathSegments decodes once and Uri.decode undoes the extra encoding. This must stay paired
     * with the build methods.
     */
    public static String getDirectoryPath(Uri uri) {
        return Uri.decode(uri.getPathSegments().get(2));
    }

}
