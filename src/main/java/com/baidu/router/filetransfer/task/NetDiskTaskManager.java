/*
 * Manages cloud-disk ("netdisk") upload and download tasks for the current account. The tasks are
 * loaded from the `taskinfo` table and written back through TaskDBHandler. The upload and download
 * lists are each handed, with their lock, to a NetDiskTaskSheduler, so the manager and its
 * schedulers work on the same objects. Batch operations wrap their database writes in
 * transactions. After tasks are added or started, each path either starts a scheduler on Wi-Fi or
 * asks for the Wi-Fi-only dialog. initTaskFromDB reads the account uid it filters on and starts
 * the schedulers once loading ends.
 */
package com.baidu.router.filetransfer.task;

import android.database.Cursor;
import android.util.Pair;

import com.baidu.router.RouterApplication;
import com.baidu.router.account.AccountUtils;
import com.baidu.router.filetransfer.database.TaskDBManager;
import com.baidu.router.filetransfer.task.state.TaskState;
import com.baidu.router.provider.netdisk.TaskDBHandler;
import com.baidu.router.util.RouterLog;
import com.baidu.router.util.network.ConnectivityState;

import java.util.ArrayList;
import java.util.List;

public class NetDiskTaskManager extends TaskManager {
    /**
     * Projection for the task query; initTaskFromDB reads the task type by the index shown here
     * (1), so the order must not change without updating that read.
     */
    private static final String[] taskColumns = new String[] {
            "_id", // 0
            "type", // 1
            "state", // 2
            "local_url", // 3
            "remote_url", // 4
            "date", // 5
            "size", // 6
            "offset_size", // 7
            "extra_info_num", // 8
            "data1", // 9
            "data2", // 10
            "data3", // 11
            "data4", // 12
    };
    /**
     * Created lazily by getInstance; it is built once and then reused for the life of the process.
     */
    private static NetDiskTaskManager instance = null;
    /**
     * Set from AccountUtils on each initTaskFromDB call and used as the `account_id` filter, so
     * only the current account's rows are loaded.
     */
    private static String accountUid;

    /**
     * Each scheduler gets the same list and lock objects the manager uses, so both sides
     * synchronize on one monitor per direction.
     */
    private NetDiskTaskManager() {
        uploadScheduler = new NetDiskTaskSheduler(uploadTasks, uploadLock);
        downloadScheduler = new NetDiskTaskSheduler(downloadTasks, downloadLock);
    }

    /**
     * Uses double-checked locking on TaskManager.class, so concurrent first calls build a single
     * manager.
     */
    public static TaskManager getInstance() {
        if (instance == null) {
            synchronized (TaskManager.class) {
                if (instance == null) {
                    instance = new NetDiskTaskManager();
                }
            }
        }
        return instance;
    }

    @Override
    protected void addUploadTaskList(ArrayList<Pair<String, String>> taskList) {
        // Lists of more than 10 entries are written in transactions and flagged as a
        // multi-operation. Shorter lists write each row on its own.
        int count = taskList.size();
        boolean transaction = false;
        if (count > 10) {
            TaskDBHandler.getInstance().beginTransaction();
            setIsMultiOperating(true);
            transaction = true;
        }

        try {
            int i = 0;
            for (Pair<String, String> pair : taskList) {
                addUploadTask(new NetDiskUploadTask(RouterApplication
                        .getInstance(), pair.first, pair.second));
                // commit in batches so a large list does not hold one long transaction
                if (i > 50 && transaction) {
                    TaskDBHandler.getInstance().endTransactionSuccessful();
                    transaction = false;
                    if (count > 10) {
                        // The 50 ms pause between commit and the next begin gives other database
                        // users a chance to run. An interrupt here ends the loop, so the remaining
                        // pairs are not added.
                        Thread.sleep(50);
                        TaskDBHandler.getInstance().beginTransaction();
                        transaction = true;
                    } else {
                        transaction = false;
                    }
                    i = 0;
                }
                i++;
                count--;
            }
        } catch (InterruptedException e) {
            RouterLog.e("NetDiskTaskManager", e.getMessage(), e);
        } finally {
            if (transaction) {
                TaskDBHandler.getInstance().endTransactionSuccessful();
            }
            // Runs on every exit path, so the multi-operation flag is always cleared and
            // MESSAGE_UPLOAD_UPDATE is sent once per list.
            setIsMultiOperating(false);
            MessageUtil.sendMsg(MessageUtil.MESSAGE_UPLOAD_UPDATE, -1, -1);
        }
    }

    /**
     * The database row is created before the task enters the in-memory list. Each call then
     * triggers the Wi-Fi check, including calls made inside a batch.
     */
    protected void addUploadTask(UploadTask task) {
        TaskDBManager.createTask(task);
        addTask(task);
        if (!ConnectivityState.isWifi()) {
            // True when at least one upload is already active. It is passed so the dialog can tell
            // whether the task joins an existing queue.
            boolean isAddToQueue = getUploadActiveTaskSize() > 0 ? true : false;
            showWiFiOnlyDialogByHandler(isAddToQueue, "netdisk");
        } else {
            uploadScheduler.start();
        }
    }

    @Override
    protected void initTaskFromDB() {
        accountUid = AccountUtils.getInstance().getUid();
        Cursor c = TaskDBHandler.getInstance().query("taskinfo", taskColumns,
                "account_id=?", new String[] {
                        accountUid
                }, null, null, null);
        if (c != null) {
            // The value logged is getColumnCount, the projection width (13 columns), not the
            // number of rows.
            RouterLog.v("NetDiskTaskManager", "cursor count=" + c.getColumnCount());
        }
        try {
            while (c != null && c.moveToNext()) {
                TransferTask task = null;
                // Type 0 rebuilds an upload and type 1 a download. Any other value is logged and
                // the row is skipped.
                int type = c.getInt(1);
                switch (type) {
                case 0:
                    task = new NetDiskUploadTask(RouterApplication.getInstance(), c);
                    break;
                case 1:
                    task = new NetDiskDownloadTask(c);
                    break;
                default:
                    RouterLog.e("NetDiskTaskManager", "ERROR taskType,pls check TaskDB");
                    break;
                }

                if (task != null) {
                    addTask(task);
                }
            }
        } catch (Exception e) {
            RouterLog.e("NetDiskTaskManager", e.getLocalizedMessage(), e);
        } finally {
            if (c != null) {
                c.close();
            }
            // Sits in finally, so the schedulers start even when the query returned null or a row
            // failed. There is no Wi-Fi check here.
            startScheduler();
        }
    }

    @Override
    protected void pauseAllTask(Object lock, TransferTaskList tasks) {
        // The lock is held for the whole loop so the list cannot change while it is being
        // iterated. The transaction groups the database writes made while pausing into one commit.
        synchronized (lock) {
            TaskDBHandler.getInstance().beginTransaction();
            for (TransferTask task : tasks) {
                int state = task.getCurrentState();
                // Only pending or running tasks are paused. Paused, failed and finished tasks are
                // left alone.
                if (state == TaskState.STATE_TASK_PENDING
                        || state == TaskState.STATE_TASK_RUNNING) {
                    task.pause();
                }
            }
            TaskDBHandler.getInstance().endTransactionSuccessful();
        }
    }

    @Override
    protected void removeTaskList(List<String> taskIdList) {
        // All removals share one transaction, so a long ID list commits once.
        TaskDBHandler.getInstance().beginTransaction();
        for (String taskId : taskIdList) {
            removeTaskFormList(taskId);
        }
        TaskDBHandler.getInstance().endTransactionSuccessful();
    }

    @Override
    protected void startAllTask(boolean isUpload, Object lock, TransferTaskList tasks,
            ITaskScheduler scheduler) {
        synchronized (lock) {
            TaskDBHandler.getInstance().beginTransaction();
            for (TransferTask task : tasks) {
                int state = task.getCurrentState();
                // Only tasks in STATE_TASK_PAUSE or STATE_TASK_FAILED are restarted. The rest are
                // left as they are.
                if (state == TaskState.STATE_TASK_PAUSE || state == TaskState.STATE_TASK_FAILED) {
                    task.start();
                }
            }
            TaskDBHandler.getInstance().endTransactionSuccessful();
        }

        // The active count is read after the lock is released, so it reflects the tasks just
        // started.
        int activeTaskSize = isUpload ? getUploadActiveTaskSize() : getDownloadActiveTaskSize();
        if (!ConnectivityState.isWifi()) {
            boolean isAddToQueue = activeTaskSize > 0;
            showWiFiOnlyDialogByHandler(isAddToQueue, "netdisk");
        } else {
            scheduler.start();
        }
    }

    @Override
    protected void startTask(TransferTask task) {
        if (task != null) {
            task.start();
            // A task still in STATE_TASK_FAILED after start() is moved to the end of its list.
            if (task.mType == 0) {
                if (task.getCurrentState() == TaskState.STATE_TASK_FAILED) {
                    // The move is made under uploadLock so the scheduler never sees the task
                    // missing from the list or listed twice.
                    synchronized (uploadLock) {
                        uploadTasks.remove(task);
                        uploadTasks.add(task);
                    }
                }
                if (!ConnectivityState.isWifi()) {
                    boolean isAddToQueue = getUploadActiveTaskSize() > 0;
                    showWiFiOnlyDialogByHandler(isAddToQueue, "netdisk");
                } else {
                    uploadScheduler.start();
                }
            } else if (task.mType == 1) {
                if (task.getCurrentState() == TaskState.STATE_TASK_FAILED) {
                    synchronized (downloadLock) {
                        downloadTasks.remove(task);
                        downloadTasks.add(task);
                    }
                }
                // Unlike the upload branch, a download starts its scheduler here without checking
                // for Wi-Fi.
                downloadScheduler.start();
            }
        }
    }
}
