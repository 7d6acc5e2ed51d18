/*
 * Declares the storage operations for transfer tasks: creating a row, loading rows for an id,
 * deleting a task, and updating single fields of the task named by id. RouterTaskProviderHelper
 * implements it on top of the content provider.
 */
package com.baidu.router.filetransfer.database;

import android.database.Cursor;

import com.baidu.router.filetransfer.task.TransferTask;

public interface ITaskDBHelper {

    void creatTask(TransferTask task);

    Cursor loadAllTask(String id);

    void deleteTask(String id);

    void updateTaskState(String id, int state, int extra);

    void updateTaskOffset(String id, long offset);

    void updateTaskSize(String id, long size);

    void updateTaskDestPath(String id, String destPath);

    void updateTaskSrcPath(String id, String srcPath);

    void updateTaskFinishTime(String id, long finishTime);

}
