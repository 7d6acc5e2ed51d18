/*
 * Stores TransferTask objects as transfer_task rows through the application's ContentResolver and
 * FileTransferProvider, and keys each row by the task's mTaskId in task_key. A lazily created
 * singleton holds the resolver. creatTask inserts a row, loadAllTask returns the rows for one disk
 * id, and loadTaskByCursor copies one row back into a task. Each update method rewrites one or two
 * columns of the row whose task_key matches.
 */
package com.baidu.router.filetransfer.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.baidu.router.RouterApplication;
import com.baidu.router.filemanager.util.RouterFileHelper;
import com.baidu.router.filetransfer.task.TransferTask;

public class RouterTaskProviderHelper implements ITaskDBHelper {
    private ContentResolver contentResolver;
    /**
     * These positions follow the CREATE TABLE order, with _id at 0. They are correct only for
     * cursors whose projection is null, like the one loadAllTask returns, because such cursors
     * list every column in table order.
     */
    public static final int TASK_KEY_COLUMN_INDEX = 1;
    public static final int SRC_PATH_COLUMN_INDEX = 2;
    public static final int DES_PATH_COLUMN_INDEX = 3;
    public static final int FILE_NAME_COLUMN_INDEX = 4;
    public static final int DISK_ID_COLUMN_INDEX = 5;
    public static final int TASK_TYPE_COLUMN_INDEX = 6;
    public static final int TASK_STATUS_COLUMN_INDEX = 7;
    public static final int ADD_TIME_COLUMN_INDEX = 8;
    public static final int FINISHED_TIME_COLUMN_INDEX = 9;
    public static final int TASK_PROGRESS_COLUMN_INDEX = 10;
    public static final int SPEED_COLUMN_INDEX = 11;
    public static final int FILE_SIZE_COLUMN_INDEX = 12;
    public static final int FINISHED_SIZE_COLUMN_INDEX = 13;
    public static final int ERROR_TYPE_COLUMN_INDEX = 14;
    public static final int PRIORITY_COLUMN_INDEX = 15;
    public static final int FILE_MD5_COLUMN_INDEX = 16;
    public static final int FILE_MODIFIED_COLUMN_INDEX = 17;

    /**
     * The constructor is private so that instances come only from getInstance.
     * RouterApplication.getInstance() must already return the application when the first instance
     * is built.
     */
    private RouterTaskProviderHelper() {
        contentResolver = RouterApplication.getInstance().getContentResolver();
    }

    private static RouterTaskProviderHelper instance = null;

    /**
     * The second null check, made under the class lock, stops two threads that both saw null from
     * each building an instance.
     */
    public static RouterTaskProviderHelper getInstance() {
        if (instance == null) {
            synchronized (RouterTaskProviderHelper.class) {
                if (instance == null) {
                    instance = new RouterTaskProviderHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Every column is filled, so the schema defaults never apply. finished_time, error_type,
     * priority and file_modified start at 0, and file_md5 starts as an empty string. disk_id comes
     * from RouterFileHelper.getDiskKey() at insert time, and loadAllTask later filters on that
     * value. A null or duplicate mTaskId makes the provider throw SQLException.
     */
    public void creatTask(TransferTask task) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(FileTransferMetaData.TaskColumns.TASK_KEY, task.mTaskId);
        contentValues.put(FileTransferMetaData.TaskColumns.SRC_PATH, task.mFilePath);
        contentValues.put(FileTransferMetaData.TaskColumns.DES_PATH, task.mRemoteUrl);
        contentValues.put(FileTransferMetaData.TaskColumns.FILE_NAME, task.mFileName);
        contentValues.put(FileTransferMetaData.TaskColumns.DISK_ID, RouterFileHelper.getDiskKey());
        contentValues.put(FileTransferMetaData.TaskColumns.TASK_TYPE, task.mSubType);
        contentValues.put(FileTransferMetaData.TaskColumns.TASK_STATUS, task.getCurrentState());
        contentValues.put(FileTransferMetaData.TaskColumns.ADD_TIME, task.mDate);
        contentValues.put(FileTransferMetaData.TaskColumns.FINISHED_TIME, 0);
        contentValues.put(FileTransferMetaData.TaskColumns.TASK_PROGRESS, task.mProgress);
        contentValues.put(FileTransferMetaData.TaskColumns.SPEED, task.mRate);
        contentValues.put(FileTransferMetaData.TaskColumns.FILE_SIZE, task.mSize);
        contentValues.put(FileTransferMetaData.TaskColumns.FINISHED_SIZE, task.mOffset);
        contentValues.put(FileTransferMetaData.TaskColumns.ERROR_TYPE, 0);
        contentValues.put(FileTransferMetaData.TaskColumns.PRIORITY, 0);
        contentValues.put(FileTransferMetaData.TaskColumns.FILE_MD5, "");
        contentValues.put(FileTransferMetaData.TaskColumns.FILE_MODIFIED, 0);

        contentResolver.insert(FileTransferMetaData.TASK_URI, contentValues);

    }

    /**
     * Removes the rows whose task_key equals id. An unknown id removes nothing.
     */
    public void deleteTask(String id) {
        contentResolver.delete(FileTransferMetaData.TASK_URI,
                FileTransferMetaData.TaskColumns.TASK_KEY + "=?", new String[] {
                    id
                });

    }

    /**
     * Returns every column of the rows whose disk_id equals diskId, newest add_time first through
     * the provider's default order. The caller must close the cursor.
     */
    public Cursor loadAllTask(String diskId) {
        return contentResolver.query(FileTransferMetaData.TASK_URI, null,
                FileTransferMetaData.TaskColumns.DISK_ID + "=?", new String[] {
                    diskId
                }, null);
    }

    /**
     * feed task info by cursor
     * @param task
     * @param cursor
     */
    public void loadTaskByCursor(TransferTask task, Cursor cursor) {
        // The cursor must already sit on a row. Other code that synchronizes on the same task
        // waits until every field below has been filled.
        synchronized (task) {
            task.mTaskId = cursor.getString(TASK_KEY_COLUMN_INDEX);
            task.mSubType = cursor.getInt(TASK_TYPE_COLUMN_INDEX);
            int state = cursor.getInt(TASK_STATUS_COLUMN_INDEX);
            // A row saved as IN_PROGRESS comes back as pending rather than running. A status
            // outside the five handled here keeps the task's current state.
            if (state == FileTransferMetaData.TaskStatus.IN_PROGRESS
                    || state == FileTransferMetaData.TaskStatus.PENDDING) {
                task.setState(task.getPendingState());
            } else if (state == FileTransferMetaData.TaskStatus.ERROR_OCCUR) {
                task.setState(task.getFailedState());
            } else if (state == FileTransferMetaData.TaskStatus.FINISHED) {
                task.setState(task.getFinishedState());
            } else if (state == FileTransferMetaData.TaskStatus.SUSPEND) {
                task.setState(task.getPauseState());
            }
            task.mFilePath = cursor.getString(SRC_PATH_COLUMN_INDEX);
            task.mRemoteUrl = cursor.getString(DES_PATH_COLUMN_INDEX);
            task.mDate = cursor.getLong(ADD_TIME_COLUMN_INDEX);
            task.mFinishDate = cursor.getLong(FINISHED_TIME_COLUMN_INDEX);
            task.mSize = cursor.getLong(FILE_SIZE_COLUMN_INDEX);
            task.mOffset = cursor.getLong(FINISHED_SIZE_COLUMN_INDEX);
            // extraInfoNum receives error_type, the column updateTaskState writes its extra
            // argument to. disk_id, speed, progress, priority, md5 and file_modified are not read
            // back.
            task.extraInfoNum = cursor.getInt(ERROR_TYPE_COLUMN_INDEX);
            task.mFileName = cursor.getString(FILE_NAME_COLUMN_INDEX);
        }

    }

    /**
     * Writes state and extra to task_status and error_type in a single update on the row with this
     * task_key.
     */
    @Override
    public void updateTaskState(String id, int state, int extra) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(FileTransferMetaData.TaskColumns.TASK_STATUS, state);
        contentValues.put(FileTransferMetaData.TaskColumns.ERROR_TYPE, extra);
        contentResolver.update(FileTransferMetaData.TASK_URI, contentValues,
                FileTransferMetaData.TaskColumns.TASK_KEY + "=?", new String[] {
                    id
                });
    }

    /**
     * Records in finished_size the number of bytes transferred so far, the value loadTaskByCursor
     * restores as mOffset.
     */
    @Override
    public void updateTaskOffset(String id, long offset) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(FileTransferMetaData.TaskColumns.FINISHED_SIZE, offset);
        contentResolver.update(FileTransferMetaData.TASK_URI, contentValues,
                FileTransferMetaData.TaskColumns.TASK_KEY + "=?", new String[] {
                    id
                });

    }

    /**
     * Overwrites file_size, the value loadTaskByCursor restores as mSize.
     */
    @Override
    public void updateTaskSize(String id, long size) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(FileTransferMetaData.TaskColumns.FILE_SIZE, size);
        contentResolver.update(FileTransferMetaData.TASK_URI, contentValues,
                FileTransferMetaData.TaskColumns.TASK_KEY + "=?", new String[] {
                    id
                });
    }

    @Override
    public void updateTaskDestPath(String id, String destPath) {
        // do nothing.
    }

    /**
     * Replaces src_path, which loadTaskByCursor restores as mFilePath.
     */
    @Override
    public void updateTaskSrcPath(String id, String srcPath) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(FileTransferMetaData.TaskColumns.SRC_PATH, srcPath);
        contentResolver.update(FileTransferMetaData.TASK_URI, contentValues,
                FileTransferMetaData.TaskColumns.TASK_KEY + "=?", new String[] {
                    id
                });
    }

    /**
     * Sets finished_time, which creatTask starts at 0 and loadTaskByCursor restores as
     * mFinishDate.
     */
    @Override
    public void updateTaskFinishTime(String id, long finishTime) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(FileTransferMetaData.TaskColumns.FINISHED_TIME, finishTime);
        contentResolver.update(FileTransferMetaData.TASK_URI, contentValues,
                FileTransferMetaData.TaskColumns.TASK_KEY + "=?", new String[] {
                    id
                });
    }

}
