/*
 * Stores transfer tasks as rows of the "taskinfo" table through the TaskDBHandler singleton,
 * scoped to the current account id from AccountUtils. createTask inserts a row built from a task
 * and writes the new row id and creation time back into that task. loadTaskByCursor does the
 * reverse, filling a task from a row. The update methods each change one or two columns of the row
 * with a given _id and return the handler's update result. Only createTask, deleteTask and
 * getTaskCountByTypeAndState are synchronized on the class.
 */
package com.baidu.router.util.netdisk.task;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.baidu.router.account.AccountUtils;
import com.baidu.router.provider.netdisk.TaskDBHandler;
import com.baidu.router.util.RouterLog;

public class TaskDBManager {

    /**
     * Result of the most recent state update, or -1 until one has run.
     */
    private static int lastUpdateCount = -1;

    /**
     * 更新task的state和extra_info_num
     */
    private static int updateTaskStateAndExtra(long _id, int state, int extraInfoNum) {
        int result = -1;
        ContentValues values = new ContentValues();
        values.put("state", state);
        values.put("extra_info_num", extraInfoNum);
        result = TaskDBHandler.getInstance().update("taskinfo", values,
                "_id=?", new String[] {
                        String.valueOf(_id)
                });
        // Recorded here as well as returned, so the last state update's outcome can be read
        // afterwards.
        lastUpdateCount = result;
        return result;
    }

    /**
     * 创建task db in
     */
    synchronized public static long createTask(TransferTask task) {
        RouterLog.v("TaskDBHelper", "createTask");

        long taskId = -1;
        // The creation time in milliseconds goes into the date column and is copied back to mDate
        // as a string.
        long date = System.currentTimeMillis();

        ContentValues values = new ContentValues();
        values.put("account_id", AccountUtils.getInstance().getUid());
        values.put("type", task.mType);
        values.put("state", task.getTaskState().getValue());
        values.put("local_url", task.mFilePath);
        values.put("remote_url", task.mRemoteUrl);
        values.put("size", task.mSize);
        values.put("date", date);
        // A new row always starts at offset 0, whatever task.mOffset holds.
        values.put("offset_size", 0);
        values.put("extra_info_num", task.extraInfoNum);

        // mTransmitterType is stored in data1. loadTaskByCursor reads it back from index 9 into
        // mTransmitterType.
        values.put("data1", task.mTransmitterType);
        values.put("data2", task.data2);
        values.put("data3", task.data3);
        values.put("data4", task.data4);

        taskId = TaskDBHandler.getInstance().insert("taskinfo", null, values);

        // The row id from insert is cast to int, so mTaskId keeps only the low 32 bits of the id.
        task.mTaskId = (int)taskId;
        task.mDate = String.valueOf(date);

        return taskId;
    }

    synchronized public static int deleteTask(long _id) {
        RouterLog.v("TaskDBHelper", "delteTask");

        return TaskDBHandler.getInstance().delete("taskinfo",
                "_id=?", new String[] {
                        String.valueOf(_id)
                });
    }

    /**
     * 获取Task总数 db load
     */
    public static int getAllTaskCount(Context context) {
        int count = 0;
        Cursor cursor = null;
        try {
            // download tasks that are running or pending
            cursor = TaskDBHandler.getInstance().query("taskinfo", null,
                    "account_id=? AND type=? AND (state=? OR state=?)", new String[] {
                            AccountUtils.getInstance().getUid(),
                            String.valueOf(TransferTask.TYPE_TASK_DOWNLOAD),
                            String.valueOf(TaskState.STATE_TASK_RUNNING),
                            String.valueOf(TaskState.STATE_TASK_PENDING) },
                    null, null, null);
            if (cursor != null) {
                count = cursor.getCount();
            }
        } catch (Exception e) {
            // A failing query is logged and reported as a count of 0 instead of being thrown to
            // the caller.
            RouterLog.e("TaskDBHelper", e.getMessage(), e);
            count = 0;
        } finally {
            if (cursor != null)
                cursor.close();
            cursor = null;
        }
        RouterLog.v("TaskDBHelper", "getAllTaskCount finally count=" + count);
        return count;
    }

    synchronized public static int getTaskCountByTypeAndState(Context context, int type, int state) {
        if (context == null) {
            // A null context returns -1, which callers can tell apart from a real count of 0.
            return -1;
        }

        int count = 0;
        Cursor cursor = null;
        try {
            cursor = TaskDBHandler.getInstance().query("taskinfo", null,
                    "type=? AND state=? AND account_id=?",
                    new String[] {
                            String.valueOf(type),
                            String.valueOf(state),
                            AccountUtils.getInstance().getUid()
                    }, null, null, null);
            if (cursor != null) {
                count = cursor.getCount();
            }
        } catch (Exception e) {
            RouterLog.e("TaskDBHelper", e.getMessage(), e);
            count = 0;
        } finally {
            if (cursor != null)
                cursor.close();
            cursor = null;
        }

        return count;
    }

    /**
     * Reads the task's columns by fixed index; a running or pending task is restored as pending.
     */
    public static void loadTaskByCursor(Context context, TransferTask task, Cursor cursor) {
        // Holding the task's monitor keeps the state change and the field copies together against
        // other code synchronized on the same task.
        synchronized (task) {
            // The fixed indexes need the cursor's columns in this order: _id, type, state,
            // local_url, remote_url, date, size, offset_size, extra_info_num, then data1 to data4.
            task.mTaskId = (int) cursor.getLong(0);
            task.mType = cursor.getInt(1);
            int state = cursor.getInt(2);
            // A row saved as running is restored as pending, so the task must be started again
            // before it transfers. A state value matching none of these four branches leaves the
            // task's current state unchanged.
            if (state == TaskState.STATE_TASK_RUNNING || state == TaskState.STATE_TASK_PENDING) {
                task.dispatchState(task.getPendingState());
            } else if (state == TaskState.STATE_TASK_FAILED) {
                task.dispatchState(task.getFailedState());
            } else if (state == TaskState.STATE_TASK_FINISHED) {
                task.dispatchState(task.getFinishedState());
            } else if (state == TaskState.STATE_TASK_PAUSE) {
                task.dispatchState(task.getPauseState());
            }
            task.mFilePath = cursor.getString(3);
            task.mRemoteUrl = cursor.getString(4);
            task.mDate = cursor.getString(5);
            task.mSize = cursor.getLong(6);
            task.mOffset = cursor.getLong(7);
            task.extraInfoNum = cursor.getInt(8);

            task.mTransmitterType = cursor.getString(9);
            task.data2 = cursor.getString(10);
            task.data3 = cursor.getString(11);
            task.data4 = cursor.getString(12);
        }
    }

    public static int moveTasksFromAccount(Context context, String oriAccountId) {
        int ret = -1;
        String accountId = AccountUtils.getInstance().getUid();
        // With no current account id, nothing is written and -1 is returned. Otherwise every row
        // owned by oriAccountId is reassigned to the current account.
        if (TextUtils.isEmpty(accountId))
            RouterLog.w("TaskDBHelper", "moveTasksFromAccount failed, accountid=-1");
        else {
            ContentValues values = new ContentValues();
            values.put("account_id", accountId);
            ret = TaskDBHandler.getInstance().update("taskinfo", values,
                    "account_id=?", new String[] {
                            oriAccountId
                    });
        }
        return ret;
    }

    public static int updateTaskLocalPath(long _id, String fileLocalPath) {
        int result = -1;
        ContentValues values = new ContentValues();
        values.put("local_url", fileLocalPath);
        result = TaskDBHandler.getInstance().update("taskinfo", values,
                "_id=?", new String[] {
                        String.valueOf(_id)
                });
        return result;
    }

    public static int updateTaskOffset(long _id, long offset) {
        int result = -1;
        ContentValues values = new ContentValues();
        values.put("offset_size", offset);
        result = TaskDBHandler.getInstance().update("taskinfo", values,
                "_id=?", new String[] {
                        String.valueOf(_id)
                });
        return result;
    }

    public static int updateTaskRemoteUrl(long _id, String remoteUrl) {
        int result = -1;
        ContentValues values = new ContentValues();
        values.put("remote_url", remoteUrl);
        result = TaskDBHandler.getInstance().update("taskinfo", values,
                "_id=?", new String[] {
                        String.valueOf(_id)
                });
        return result;
    }

    public static int updateTaskSize(long _id, long size) {
        int result = -1;
        ContentValues values = new ContentValues();
        values.put("size", size);
        result = TaskDBHandler.getInstance().update("taskinfo", values,
                "_id=?", new String[] {
                        String.valueOf(_id)
                });
        return result;
    }

    public static int updateTaskState(long _id, TaskState state, int extraInfo) {
        // Writes the state's numeric value and the extra info in one update and records the result
        // in lastUpdateCount. A null state throws before anything is written.
        return updateTaskStateAndExtra(_id, state.getValue(), extraInfo);
    }
}
