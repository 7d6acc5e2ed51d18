package com.baidu.router.provider.netdisk;

/**
 * Column names of the files table. The PROJECTION in FileSystemContract$Query and the sort strings
 * in FileSystemContract$Files depend on these exact names.
 */
public interface FileSystemContract$FilesColumns {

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
