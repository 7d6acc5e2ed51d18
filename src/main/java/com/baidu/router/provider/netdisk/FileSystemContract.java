/*
 * Defines the content URI layout and the files-table column names shared by the file-system
 * provider and its callers. Every URI starts at BASE_CONTENT_URI, then takes a files,
 * refresh_files or databases path, and each builder adds the bduss query parameter. Values go
 * through Uri.encode and are then encoded again by Uri.Builder, so readers decode twice: once in
 * getPathSegments or getQueryParameter and once in Uri.decode. Query maps cursor column positions
 * onto PROJECTION.
 */
package com.baidu.router.provider.netdisk;

import android.net.Uri;
import android.provider.BaseColumns;

import com.baidu.router.util.Common;

public class FileSystemContract {

    public static final String CONTENT_AUTHORITY = Common.PACKAGE_NAME;

    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    /**
     * getQueryParameter undoes the builder's encoding and Uri.decode undoes Uri.encode, so this
     * returns the value that was passed to a build method.
     */
    static String getBduss(Uri uri) {
        return Uri.decode(uri.getQueryParameter("bduss"));
    }

    /**
     * Column names of the files table. The PROJECTION in Query and the sort strings
     * in Files depend on these exact names.
     */
    public interface FilesColumns {

        String FILE_ID = "fid";

        String FILE_STATE = "state";

        String FILE_IS_DIRECTORY = "isdir";

        String FILE_SIZE = "file_size";

        String FILE_SERVER_CTIME = "server_ctime";

        String FILE_SERVER_MTIME = "server_mtime";

        String FILE_CLIENT_CTIME = "client_ctime";

        String FILE_CLIENT_MTIME = "client_mtime";

        String FILE_CATEGORY = "file_category";

        String FILE_SERVER_PATH = "server_path";

        String FILE_S3_HANDLE = "s3_handle";

        String FILE_NAME = "file_name";

        String FILE_PROPERTY = "file_property";

        String FILE_SERVER_MD5 = "file_md5";

        String FILE_BLOCK_LIST = "blocklist";

        String FILE_LOCAL_MD5 = "file_true_md5";

        String FILE_LOCAL_PATH = "local_path";

        String FILE_PARENT_PATH = "parent_path";

        String FILE_LOCAL_LAST_MODIFY_TIME = "local_last_modify_time";

        String FILE_IS_REFRESHING = "state_is_refreshing";

    }

    public static class Files implements BaseColumns, FilesColumns {
        public static final String CONFLICT = "CONFLICT";

        /**
         * Category codes for buildCategoryFilesUri. CATEGORY_NODEFINE (-1) lies outside the 0 to 6
         * range.
         */
        public static final int CATEGORY_DIRECTORY = 0;
        public static final int CATEGORY_VIDEO = 1;
        public static final int CATEGORY_AUDIO = 2;
        public static final int CATEGORY_IMAGE = 3;
        public static final int CATEGORY_DOCUMENT = 4;
        public static final int CATEGORY_APPLICATION = 5;
        public static final int CATEGORY_OTHER = 6;
        public static final int CATEGORY_NODEFINE = -1;

        public static final int IS_FILE = 0;
        public static final int IS_DIRECTORY = 1;

        public static final int STATE_DEFAULT = 0;


        /**
         * isdir DESC puts directories (1) ahead of files (0). Within each group, the newest server
         * modification time comes first.
         */
        public static final String SORT_DEFAULT = "isdir DESC, server_mtime DESC";
        /**
         * COLLATE LOCALIZED is Android's locale-aware SQLite collation, so names sort by the
         * device locale and not by byte value.
         */
        public static final String SORT_BY_NAME = "isdir DESC, file_name COLLATE LOCALIZED ASC";
        public static final String SORT_BY_TIME = SORT_DEFAULT;

        public static final int PROPERTY_SHARE = 0;
        public static final int PROPERTY_PUBLIC = 1;
        public static final int PROPERTY_NONE = -1;
        public static final int PROPERTY_SHARE_PUBLIC = 2;

        private static final Uri FILES_URI = FileSystemContract.BASE_CONTENT_URI.buildUpon()
                .appendPath("files").build();

        static Uri buildFileUri(String serverPath) {
            return FILES_URI.buildUpon().appendPath(serverPath).build();
        }

        /**
         * Reads the third path segment. For files/category/3/files this is "3". The call throws
         * IndexOutOfBoundsException when the URI has fewer than three segments.
         */
        static String getSegmentValue(Uri uri) {
            return Uri.decode(uri.getPathSegments().get(2));
        }

        /**
         * Parses the same segment as an int, so a URI built with CATEGORY_IMAGE reads back 3. A
         * non-numeric segment throws NumberFormatException.
         */
        static int getSegmentIntValue(Uri uri) {
            return Integer.parseInt(uri.getPathSegments().get(2));
        }

        public static Uri buildCategoryFilesUri(int category, String bduss) {
            return FILES_URI.buildUpon().appendPath("category").appendPath(String.valueOf(category))
                    .appendPath("files").appendQueryParameter("bduss", Uri.encode(bduss)).build();
        }

        /**
         * The added slash makes "/docs" and "/docs/" give the same URI. Uri.encode turns "/a/"
         * into %2Fa%2F, and the builder then writes %252Fa%252F, so the path stays a single
         * segment; getDirectoryPath decodes it back to "/a/".
         */
        public static Uri buildDirectoryUri(String directory, String bduss) {
            if (!directory.endsWith("/")) {
                directory = directory + "/";
            }
            // build directory Uri, it ends with "/"
            return FILES_URI.buildUpon().appendPath("directory").appendPath(Uri.encode(directory))
                    .appendQueryParameter("bduss", Uri.encode(bduss)).build();
        }

        public static Uri buildFileServerPathUri(String path, String bduss) {
            String serverpath = Uri.encode(path);
            return FILES_URI.buildUpon().appendPath("serverpath").appendPath(serverpath)
                    .appendQueryParameter("bduss", Uri.encode(bduss)).build();
        }

        public static Uri buildFilesUri(String bduss) {
            return FILES_URI.buildUpon().appendQueryParameter("bduss", Uri.encode(bduss)).build();
        }

        /**
         * Unlike buildDirectoryUri, no slash is added, so "/docs" and "/docs/" give different
         * URIs.
         */
        public static Uri buildFilesUri(String directory, String bduss) {
            return FILES_URI.buildUpon().appendPath("directory").appendPath(Uri.encode(directory))
                    .appendPath("files").appendQueryParameter("bduss", Uri.encode(bduss)).build();
        }

        /**
         * Index 2 is the segment after files/directory, so this reads the directory from both
         * buildDirectoryUri and buildFilesUri(directory, bduss).
         */
        public static String getDirectoryPath(Uri uri) {
            return Uri.decode(uri.getPathSegments().get(2));
        }

    }

    /**
     * Each constant is a position in PROJECTION, where index 0 is _ID. For example, FILE_NAME = 11
     * picks PROJECTION[11], which is file_name. Inserting or reordering an entry in PROJECTION
     * shifts every later index.
     */
    public interface Query {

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
         * The blocklist and state_is_refreshing columns are left out, so cursors opened with this
         * projection do not have them.
         */
        String[] PROJECTION = {
                BaseColumns._ID,
                FilesColumns.FILE_ID,
                FilesColumns.FILE_STATE,
                FilesColumns.FILE_IS_DIRECTORY,
                FilesColumns.FILE_SIZE,
                FilesColumns.FILE_SERVER_CTIME,
                FilesColumns.FILE_SERVER_MTIME,
                FilesColumns.FILE_CLIENT_CTIME,
                FilesColumns.FILE_CLIENT_MTIME,
                FilesColumns.FILE_SERVER_PATH,
                FilesColumns.FILE_S3_HANDLE,
                FilesColumns.FILE_NAME,
                FilesColumns.FILE_SERVER_MD5,
                FilesColumns.FILE_PROPERTY,
                FilesColumns.FILE_LOCAL_MD5,
                FilesColumns.FILE_LOCAL_PATH,
                FilesColumns.FILE_PARENT_PATH,
                FilesColumns.FILE_CATEGORY,
                FilesColumns.FILE_LOCAL_LAST_MODIFY_TIME,
        };

    }

    /**
     * URIs for the refresh_files path. Directory URIs share the same trailing-slash rule and double
     * encoding as Files.
     */
    public static class RefreshFiles implements BaseColumns, FilesColumns {
        private static final Uri REFRESH_FILES_URI = FileSystemContract.BASE_CONTENT_URI.buildUpon()
                .appendPath("refresh_files").build();

        static Uri buildRefreshFilesUri(String bduss) {
            return REFRESH_FILES_URI.buildUpon().appendQueryParameter("bduss", Uri.encode(bduss))
                    .build();
        }

        /**
         * Builds refresh_files/directory/<dir>/state. The directory stays at index 2, so
         * getDirectoryPath reads it from this URI as well as from the plain directory URI.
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

        public static String getDirectoryPath(Uri uri) {
            return Uri.decode(uri.getPathSegments().get(2));
        }
    }

    public static class Databases {

        private static final Uri DATABASES_URI = FileSystemContract.BASE_CONTENT_URI.buildUpon()
                .appendPath("databases").build();

        static Uri buildDatabaseUri(String bduss) {
            return DATABASES_URI.buildUpon().appendQueryParameter("bduss", Uri.encode(bduss)).build();
        }

    }
}
