/*
 * Gathers the constants that describe the transfer task store. They cover the table and column
 * names used by the schema helper, and the integer codes stored in the status, type and error
 * columns. They also give the authority, content URI and MIME types through which
 * FileTransferProvider serves the table. The outer class and each nested code holder have private
 * constructors, so none of them can be instantiated.
 */
package com.baidu.router.filetransfer.database;

import android.net.Uri;

import com.baidu.router.util.Common;

public class FileTransferMetaData {
    private FileTransferMetaData() {

    }

    /**
     * These are the codes written to task_status. Both cursor loaders turn PENDDING and
     * IN_PROGRESS into a pending state and give ERROR_OCCUR, FINISHED and SUSPEND their matching
     * states. Any other value, DELETEED included, leaves the task's state as it was.
     */
    public static final class TaskStatus {
        public static final int DELETEED = -100;
        public static final int PENDDING = 100;
        public static final int IN_PROGRESS = 104;
        public static final int SUSPEND = 105;
        public static final int ERROR_OCCUR = 106;
        public static final int FINISHED = 110;

        private TaskStatus() {
        }
    }

    /**
     * These are the values for the task_type column, which RouterTaskProviderHelper fills from the
     * task's mSubType and reads back into it.
     */
    public static final class TaskType {
        public static final int PHONE_TO_ROUTER = 1;
        public static final int ROUTER_TO_PHONE = 2;
        public static final int PHONE_TO_NETDISK = 3;
        public static final int NETDISK_TO_PHONE = 4;
        public static final int ROUTER_TO_NETDISK = 5;
        public static final int NETDISK_TO_ROUTER = 6;

        private TaskType() {
        }
    }

    /**
     * These are the codes for the error_type column. New rows from RouterTaskProviderHelper start
     * at 0, NOERROR, and updateTaskState overwrites the column with its extra argument.
     */
    public static final class TaskError {
        public static final int UNKNOWN = -1;
        public static final int NOERROR = 0;
        public static final int SCR_NOT_EXIST = 1;
        public static final int DISK_NO_SPACE = 2;
        public static final int SDCARD_NO_SPACE = 3;
        public static final int DISK_NOT_FOUND = 4;
        public static final int DISK_READ_ONLY = 5;
        public static final int NETWORK_ERROR = 6;
        public static final int NOT_IN_WIFI = 8;
        public static final int NOT_IN_LOCAL = 9;
        public static final int SDCARD_NOT_MOUNT = 10;
        public static final int DIR_NOT_EXIST = 11;
        public static final int DES_ALREADY_EXIST = 12;

        private TaskError() {
        }
    }

    /**
     * The provider passes this name to every insert, query, update and delete, whatever URI it is
     * given.
     */
    public static final String TABLE_NAME = "transfer_task";

    /**
     * The names are listed in the same order as the CREATE TABLE statement.
     * RouterTaskProviderHelper's fixed column indexes rely on that order when a query returns
     * every column.
     */
    public interface TaskColumns {
        public static final String ID = "_id";

        public static final String TASK_KEY = "task_key"; // 任务唯一标识

        public static final String SRC_PATH = "src_path"; // 本次任务的本地路径

        public static final String DES_PATH = "des_path"; // 本次任务的远端路径

        public static final String FILE_NAME = "file_name"; // 文件名

        public static final String DISK_ID = "disk_id"; // 所属diskid

        public static final String TASK_TYPE = "task_type"; // 任务类型

        public static final String TASK_STATUS = "task_status"; // 任务当前状态

        public static final String ADD_TIME = "add_time"; // 添加时间

        public static final String FINISHED_TIME = "finished_time"; // 任务完成时间

        public static final String TASK_PROGRESS = "task_progress"; // 任务进度

        public static final String SPEED = "speed"; // 任务实时速率

        public static final String FILE_SIZE = "file_size"; // 文件全长

        public static final String FINISHED_SIZE = "finished_size"; // 文件已经传输字节数

        public static final String ERROR_TYPE = "error_type"; // 错误类型

        public static final String PRIORITY = "priority"; // 优先级

        public static final String FILE_MD5 = "file_md5"; // 文件md5

        public static final String FILE_MODIFIED = "file_modified"; // 文件的修改时间

    }

    /**
     * The provider's query uses this when the caller gives a null or empty sort order, so the rows
     * with the newest add_time come first.
     */
    public static final String DEFAULT_SORT_ORDER = TaskColumns.ADD_TIME + " DESC";

    /**
     * The UriMatcher and TASK_URI are both built from this authority, so the provider must be
     * registered under the same string for URIs to resolve.
     */
    public static final String AUTHORITY = Common.PACKAGE_NAME
            + ".FileTransferProvider";

    /**
     * This is the collection URI, which the provider matches as code 1. ContentUris.withAppendedId
     * on it gives single-row URIs, matched as code 2.
     */
    public static final Uri TASK_URI = Uri.parse("content://" + AUTHORITY
            + "/transferTasks");

    /**
     * getType returns this for the collection URI and CONTENT_ITEM_TYPE for a URI that ends in a
     * numeric id.
     */
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.router.transfertask";

    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.router.transfertask";
}
