package com.baidu.router.filemanager.database;

import android.net.Uri;
import android.provider.BaseColumns;

import com.baidu.router.util.Common;

/**
 * URIs and columns of RouterFileProvider. Every URI carries the disk id as the "diskid" query
 * parameter; paths go in as one encoded segment after "nas/files/<kind>".
 */
public class RouterFileContract {

    public static final String CONTENT_AUTHORITY = Common.PACKAGE_NAME + ".RouterFileProvider";

    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    private static final Uri NAS_URI = BASE_CONTENT_URI.buildUpon().appendPath("nas").build();

    /**
     * Shared by every builder and by getDiskId, so the names must match.
     */
    private static final String DISK_ID = "diskid";

    public static class Databases {
        public static Uri buildDatabaseUri(String diskId) {
            return NAS_URI.buildUpon().appendPath("databases").appendQueryParameter(DISK_ID, diskId).build();
        }
    }

    public static class Files implements BaseColumns {
        public static final String FILE_ROUTER_PATH = "router_path";

        /**
         * Folders (isdir 1) come before files, and within each group the newest server_mtime comes
         * first.
         */
        public static final String SORT_BY_TIME = "isdir DESC, server_mtime DESC";

        private static final Uri FILES_URI = NAS_URI.buildUpon().appendPath("files").build();

        /**
         * No disk id is attached here, so getDiskId on this URI gives null.
         */
        public static Uri buildFileUri(String fid) {
            return FILES_URI.buildUpon().appendPath(String.valueOf(fid)).build();
        }

        public static Uri buildFilesUri(String diskId) {
            return FILES_URI.buildUpon().appendQueryParameter(DISK_ID, diskId).build();
        }

        /**
         * Gives nas/files/directory/<dir>/files?diskid=..., putting the directory at segment 3 as
         * getDirectoryPath expects.
         */
        public static Uri buildFilesUri(String directory, String diskId) {
            return FILES_URI.buildUpon().appendPath("directory").appendPath(directory).appendPath("files")
                    .appendQueryParameter(DISK_ID, diskId).build();
        }

        public static Uri buildDirectoryUri(String directory, String diskId) {
            return FILES_URI.buildUpon().appendPath("directory").appendPath(directory)
                    .appendQueryParameter(DISK_ID, diskId).build();
        }

        public static Uri buildCategoryFilesUri(int category, String diskId) {
            return FILES_URI.buildUpon().appendPath("category").appendPath(String.valueOf(category))
                    .appendPath("files").appendQueryParameter(DISK_ID, diskId).build();
        }

        /**
         * Segments are nas, files, routerpath, <path>, so the path is at index 3 for
         * getRouterPath.
         */
        public static Uri buildFileRouterPathUri(String routerPath, String diskId) {
            return FILES_URI.buildUpon().appendPath("routerpath").appendPath(routerPath)
                    .appendQueryParameter(DISK_ID, diskId).build();
        }

        /**
         * Segments are nas, files, movepath, srcpath, <src>, destpath, <dest>, so src is at index
         * 4 and dest at index 6 for the getters below.
         */
        public static Uri buildDirectoryMoveUri(String srcPath, String destPath, String diskId) {
            return FILES_URI.buildUpon().appendPath("movepath").appendPath("srcpath").appendPath(srcPath)
                    .appendPath("destpath").appendPath(destPath).appendQueryParameter(DISK_ID, diskId).build();
        }

        /**
         * Same layout with renamepath in place of movepath, so the same src and dest getters read
         * both.
         */
        public static Uri buildDirectoryRenameUri(String srcPath, String destPath, String diskId) {
            return FILES_URI.buildUpon().appendPath("renamepath").appendPath("srcpath").appendPath(srcPath)
                    .appendPath("destpath").appendPath(destPath).appendQueryParameter(DISK_ID, diskId).build();
        }

        public static String getDiskId(Uri uri) {
            return uri.getQueryParameter(DISK_ID);
        }

        /** nas/files/directory/<path>/... */
        public static String getDirectoryPath(Uri uri) {
            // E.g. a directory "/a/b" is stored as the single segment %2Fa%2Fb and comes back here
            // as "/a/b".
            return uri.getPathSegments().get(3);
        }

        /** nas/files/routerpath/<path> */
        public static String getRouterPath(Uri uri) {
            return uri.getPathSegments().get(3);
        }

        /** nas/files/category/<n>/files */
        public static int getCategoryId(Uri uri) {
            // Throws NumberFormatException when segment 3 is not a number, e.g. on a URI built for
            // a directory instead of a category.
            return Integer.parseInt(uri.getPathSegments().get(3));
        }

        /** nas/files/movepath/srcpath/<src>/destpath/<dest> */
        public static String getDirectoryUpdateSrcPath(Uri uri) {
            return uri.getPathSegments().get(4);
        }

        public static String getDirectoryUpdateDestPath(Uri uri) {
            return uri.getPathSegments().get(6);
        }
    }

    public static class RefreshFiles implements BaseColumns {
        private static final Uri REFRESH_FILES_URI = NAS_URI.buildUpon().appendPath("refresh_files").build();

        public static Uri buildRefreshFilesUri(String diskId) {
            return REFRESH_FILES_URI.buildUpon().appendQueryParameter(DISK_ID, diskId).build();
        }

        public static Uri buildDirectoryUri(String directory, String diskId) {
            return REFRESH_FILES_URI.buildUpon().appendPath("directory").appendPath(directory)
                    .appendQueryParameter(DISK_ID, diskId).build();
        }

        public static Uri buildDirectoryStateUri(String directory, String diskId) {
            return REFRESH_FILES_URI.buildUpon().appendPath("directory").appendPath(directory)
                    .appendPath("state").appendQueryParameter(DISK_ID, diskId).build();
        }

        /** nas/refresh_files/directory/<path>[/state] */
        public static String getDirectoryPath(Uri uri) {
            // Refresh URIs have refresh_files at index 1 and directory at index 2, so the path
            // again sits at index 3, with or without the trailing state segment.
            return uri.getPathSegments().get(3);
        }
    }

    /**
     * Column order of the file list; MyRouterFileActivity and its adapter read rows by these
     * indexes (3 isdir, 4 size, 5/6 dates, 9 path, 10 name, 15 parent, 16 category).
     */
    public interface Query {
        /**
         * Readers index rows by position, so inserting a column here shifts every later index they
         * use.
         */
        String[] PROJECTION = {
                BaseColumns._ID, "fid", "state", "isdir", "file_size", "server_ctime", "server_mtime",
                "client_ctime", "client_mtime", "router_path", "file_name", "file_md5", "file_true_md5",
                "local_path", "local_last_modify_time", "parent_path", "file_category",
        };
    }
}
