/*
 * Reads and writes transfer tasks in a separate taskinfo table through TaskDBHandler. Rows are
 * scoped to the current uid from AccountUtils. createTask writes the new row's _id into the task's
 * mTaskId as a string. The update and delete methods then address rows by that string, and
 * loadTaskByCursor reads a row back by fixed column positions 0 to 12. createTask, deleteTask and
 * getTaskCountByTypeAndState are static synchronized on the class, while the update, load and move
 * methods take no lock.
 */
package com.baidu.router.filetransfer.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.baidu.router.account.AccountUtils;
import com.baidu.router.filetransfer.task.TransferTask;
import com.baidu.router.provider.netdisk.TaskDBHandler;
import com.baidu.router.util.RouterLog;

public class TaskDBManager {

    /**
     * Holds the row count from the most recent updateTaskState call. It is -1 until that method
     * first runs.
     */
    private static int lastUpdateResult = -1;

    /**
     * 获取某种传输类型、某种状态的任务个数
     *
     * @param context
     * @param taskType
     * @param taskState
     * @return 任务个数，context为null时返回-1
     */
    @SuppressWarnings("deprecation")
    public static synchronized int getTaskCountByTypeAndState(Context context,
            int taskType, int taskState) {
        // A null context returns -1 before any query, so callers can tell it apart from a real
        // count of 0. Otherwise the context is not used.
        if (context == null) {
            return -1;
        }
        int count = 0;
        Cursor cursor = null;
        try {
            // Matches rows of one type and state owned by the current uid. For example, taskType 1
            // with taskState 104 (IN_PROGRESS) counts that user's running rows of type 1.
            cursor = TaskDBHandler.getInstance().query("taskinfo",
                    null,
                    "type=? AND state=? AND account_id=?",
                    new String[] {
                            String.valueOf(taskType),
                            String.valueOf(taskState),
                            AccountUtils.getInstance().getUid()
                    }, null, null, null);

            // A null cursor counts as 0, and any exception is logged and also gives 0. The finally
            // block closes the cursor on every path.
            count = cursor == null ? 0 : cursor.getCount();

        } catch (Exception e) {
            RouterLog.e("TaskDBHelper", e.getMessage(), e);
            count = 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
        return count;
    }

    /**
     * 统计当前账户类型为0或1、正在传输或排队中的任务个数
     *
     * @param context
     * @return 任务个数
     */
    @SuppressWarnings("deprecation")
    public static int getAllTaskCount(Context context) {
        int count = 0;
        Cursor cursor = null;
        try {
            // Counts the current uid's rows whose type is 0 or 1 and whose state is IN_PROGRESS
            // (104) or PENDDING (100). The context argument is not used, and failures are handled
            // as in getTaskCountByTypeAndState.
            cursor = TaskDBHandler.getInstance().query("taskinfo", null,
                    "account_id=? AND (type=? OR type=?) AND (state=? OR state=?)", new String[] {
                            AccountUtils.getInstance().getUid(), String.valueOf(0),
                            String.valueOf(1),
                            String.valueOf(FileTransferMetaData.TaskStatus.IN_PROGRESS),
                            String.valueOf(FileTransferMetaData.TaskStatus.PENDDING)
                    }, null, null, null);
            count = cursor == null ? 0 : cursor.getCount();
        } catch (Exception e) {
            RouterLog.e("TaskDBHelper", e.getMessage(), e);
            count = 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
        RouterLog.v("TaskDBHelper", "getAllTaskCount finally count=" + count);
        return count;
    }

    /**
     * 创建一个传输任务, 并将创建任务对应的任务id覆盖到入参task的id上
     *
     * @param transferTask
     * @return 插入结果返回的任务id
     */
    public static synchronized long createTask(TransferTask transferTask) {
        RouterLog.v("TaskDBHelper", "createTask");
        ContentValues contentValues = new ContentValues();
        // Tagging the row with the current uid is what the count queries and moveTasksFromAccount
        // filter on.
        contentValues.put("account_id", AccountUtils.getInstance().getUid());
        contentValues.put("type", transferTask.mType);
        contentValues.put("state", transferTask.getCurrentState());
        contentValues.put("local_url", transferTask.mFilePath);
        contentValues.put("remote_url", transferTask.mRemoteUrl);
        contentValues.put("size", transferTask.mSize);
        contentValues.put("date", transferTask.mDate);
        // offset_size always starts at 0, whatever the task's mOffset holds, and updateTaskOffset
        // moves it forward later.
        contentValues.put("offset_size", 0);
        contentValues.put("extra_info_num", transferTask.extraInfoNum);
        // mTransmitterType is stored in data1, and loadTaskByCursor reads it back from column 9.
        contentValues.put("data1", transferTask.mTransmitterType);

        contentValues.put("data2", transferTask.data2);
        contentValues.put("data3", transferTask.data3);
        contentValues.put("data4", transferTask.data4);

        long id = TaskDBHandler.getInstance().insert(
                "taskinfo", null, contentValues);
        // The new row id replaces mTaskId, so id 42 becomes "42". That string is what the
        // _id-keyed update and delete methods expect.
        transferTask.mTaskId = String.valueOf(id);

        return id;
    }

    /**
     * 删除id指定的任务
     * @param id
     * @return 被删除的项数
     */
    public static synchronized int deleteTask(String id) {
        RouterLog.v("TaskDBHelper", "delteTask");
        // Deletes by _id, the value createTask put in mTaskId, and returns the number of rows
        // removed, which is 0 for an unknown id.
        return TaskDBHandler.getInstance().delete("taskinfo",
                "_id=?",
                new String[] {
                        id
                });
    }

    /**
     * 更新任务的远程URL
     * @param id
     * @param remoteUrl 新的远程URL
     * @return 被更新的项数
     */
    public static int updateTaskRemoteUrl(String id, String remoteUrl) {
        ContentValues cv = new ContentValues();
        cv.put("remote_url", remoteUrl);
        return TaskDBHandler.getInstance().update("taskinfo", cv, "_id=?",
                new String[] {
                    id
                });
    }

    /**
     * 更新任务的状态
     * @param id
     * @param state 新的状态
     * @param extra 附加信息
     * @return 被更新的项数
     */
    public static int updateTaskState(String id, int state, int extra) {
        ContentValues cv = new ContentValues();
        cv.put("state", state);
        cv.put("extra_info_num", extra);
        // The count is stored in lastUpdateResult and then returned.
        lastUpdateResult = TaskDBHandler.getInstance().update("taskinfo", cv, "_id=?",
                new String[] {
                    id
                });
        return lastUpdateResult;
    }

    /**
     * 更新任务的本地路径
     * @param id
     * @param localPath 新的路径
     * @return 被更新的项数
     */
    public static int updateTaskLocalPath(String id, String localPath) {
        ContentValues cv = new ContentValues();
        cv.put("local_url", localPath);
        return TaskDBHandler.getInstance().update("taskinfo", cv, "_id=?",
                new String[] {
                    id
                });
    }

    /**
     * 更新任务的当前传输进度
     * @param id
     * @param offset 新的进度
     * @return 被更新的项数
     */
    public static int updateTaskOffset(String id, long offset) {
        ContentValues cv = new ContentValues();
        cv.put("offset_size", offset);
        return TaskDBHandler.getInstance().update("taskinfo", cv, "_id=?",
                new String[] {
                    id
                });
    }


    /**
     * 更新任务的大小
     * @param id
     * @param size 新的大小
     * @return 被更新的项数
     */
    public static int updateTaskSize(String id, long size) {
        ContentValues cv = new ContentValues();
        cv.put("size", size);
        return TaskDBHandler.getInstance().update("taskinfo", cv, "_id=?",
                new String[] {
                    id
                });
    }

    /**
     * feed task info by cursor
     * @param transferTask
     * @param c
     */
    public static void loadTaskByCursor(TransferTask transferTask, Cursor c) {
        synchronized (transferTask) {
            // Columns are read by position, so the cursor must sit on a row whose columns run in
            // the order _id, type, state, local_url, remote_url, date, size, offset_size,
            // extra_info_num, then data1 to data4. The _id is turned back into the string form
            // that createTask gave mTaskId.
            transferTask.mTaskId = String.valueOf(c.getLong(0));
            transferTask.mType = c.getInt(1);
            // The status mapping is the same as in RouterTaskProviderHelper.loadTaskByCursor.
            // In-progress and pending rows both come back as pending, and unknown codes leave the
            // state unchanged.
            int state = c.getInt(2);
            if (state == FileTransferMetaData.TaskStatus.IN_PROGRESS
                    || state == FileTransferMetaData.TaskStatus.PENDDING) {
                transferTask.setState(transferTask.getPendingState());
            } else if (state == FileTransferMetaData.TaskStatus.ERROR_OCCUR) {
                transferTask.setState(transferTask.getFailedState());
            } else if (state == FileTransferMetaData.TaskStatus.FINISHED) {
                transferTask.setState(transferTask.getFinishedState());
            } else if (state == FileTransferMetaData.TaskStatus.SUSPEND) {
                transferTask.setState(transferTask.getPauseState());
            }
            transferTask.mFilePath = c.getString(3);
            transferTask.mRemoteUrl = c.getString(4);
            transferTask.mDate = c.getLong(5);
            transferTask.mSize = c.getLong(6);
            transferTask.mOffset = c.getLong(7);
            transferTask.extraInfoNum = c.getInt(8);
            transferTask.mTransmitterType = c.getString(9);
            transferTask.data2 = c.getString(10);
            transferTask.data3 = c.getString(11);
            transferTask.data4 = c.getString(12);
        }

    }

    /**
     * 将指定账户的任务转移到当前账户
     * @return 被更新的项数，当前账户为空时返回-1
     */
    public static int moveTasksFromAccount(Context context, String srcAccountId) {
        // Moves every taskinfo row owned by srcAccountId to the current uid and returns the number
        // of rows changed. The context argument is not used.
        int count = -1;
        String accountId = AccountUtils.getInstance().getUid();
        // With no current uid, nothing is updated and -1 is returned, which differs from an update
        // that matched 0 rows.
        if (TextUtils.isEmpty(accountId)) {
            RouterLog.w("TaskDBHelper", "moveTasksFromAccount failed, accountid=-1");
            return count;
        }

        ContentValues cv = new ContentValues();
        cv.put("account_id", accountId);
        count = TaskDBHandler.getInstance().update("taskinfo",
                cv,
                "account_id=?",
                new String[] {
                    srcAccountId
                });

        return count;
    }
}
