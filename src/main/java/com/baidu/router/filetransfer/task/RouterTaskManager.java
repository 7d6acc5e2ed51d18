/*
 * Manages transfers between the phone and a router disk, identified by RouterFileHelper's disk
 * key. Tasks are loaded and saved through RouterTaskProviderHelper. As in the netdisk manager, the
 * upload and download lists and locks are shared with RouterTaskScheduler instances. No database
 * transactions are used here, and scheduler starts are gated on Wi-Fi on every path, including
 * after loading from the database.
 */
package com.baidu.router.filetransfer.task;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Pair;

import com.baidu.router.filemanager.util.RouterFileHelper;
import com.baidu.router.filetransfer.database.FileTransferMetaData;
import com.baidu.router.filetransfer.database.RouterTaskProviderHelper;
import com.baidu.router.filetransfer.task.state.TaskState;
import com.baidu.router.util.RouterLog;
import com.baidu.router.util.network.ConnectivityState;

import java.util.ArrayList;
import java.util.List;

public class RouterTaskManager extends TaskManager {
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built manager.
     */
    private static volatile RouterTaskManager instance = null;
    /**
     * Refreshed on each initTaskFromDB call. It selects which disk's tasks get loaded.
     */
    private static String diskKey;

    private RouterTaskManager() {
        uploadScheduler = new RouterTaskScheduler(uploadTasks, uploadLock);
        downloadScheduler = new RouterTaskScheduler(downloadTasks, downloadLock);
    }

    public static TaskManager getInstance() {
        if (instance == null) {
            synchronized (TaskManager.class) {
                if (instance == null) {
                    instance = new RouterTaskManager();
                }
            }
        }
        return instance;
    }
    
    @Override
    protected void addUploadTaskList(ArrayList<Pair<String, String>> taskList) {
		for (Pair<String, String> pair : taskList) {
		    // The new task's ID is derived from the file, so adding the same file twice is skipped
		    // by isTaskExist and no second row is created.
		    RouterUploadTask task = new RouterUploadTask(pair.first, pair.second);
		    if (!this.isTaskExist(task.mTaskId)) {
		        RouterTaskProviderHelper.getInstance().creatTask(task);
		        addTask(task);
		        if (!ConnectivityState.isWifi()) {
		        	// Each new task runs its own Wi-Fi check, so the dialog can be requested once
		        	// per added file when not on Wi-Fi.
		        	boolean isAddToQueue = getUploadActiveTaskSize() > 0 ? true : false;
		        	showWiFiOnlyDialogByHandler(isAddToQueue, "router");
		        } else {
		        	uploadScheduler.start();
		        }
		    }
		}
    }

    @Override
    protected void initTaskFromDB() {
        diskKey = RouterFileHelper.getDiskKey();
        // With no disk key, nothing is loaded and the schedulers are not started.
        if (TextUtils.isEmpty(diskKey)) {
            return;
        }

        Cursor c = RouterTaskProviderHelper.getInstance().loadAllTask(diskKey);
        if (c != null) {
            RouterLog.i("RouterTaskManager", "cursor count=" + c.getColumnCount());
        }
        try {
            while (c != null && c.moveToNext()) {
                TransferTask task = null;
                // The transfer type is read from the task_type column. Here PHONE_TO_ROUTER means
                // upload and ROUTER_TO_PHONE means download, which differs from the netdisk table.
                int transferType = c.getInt(RouterTaskProviderHelper.TASK_TYPE_COLUMN_INDEX);
                switch (transferType) {
                case FileTransferMetaData.TaskType.PHONE_TO_ROUTER:
                    task = new RouterUploadTask(c);
                    break;
                case FileTransferMetaData.TaskType.ROUTER_TO_PHONE:
                    task = new RouterDownloadTask(c);
                    break;
                default:
                    RouterLog.e("RouterTaskManager", "ERROR taskType,pls check TaskDB");
                    break;
                }

                if (task != null) {
                    addTask(task);
                }
            }
        } catch (Exception e) {
            RouterLog.e("RouterTaskManager", e.getLocalizedMessage(), e);
        } finally {
            if (c != null) {
                c.close();
            }
            if (!ConnectivityState.isWifi()) {
            	// Counts active uploads and downloads together, since this path covers both lists.
            	boolean isAddToQueue = getAllActiveTaskSize() > 0 ? true : false;
            	showWiFiOnlyDialogByHandler(isAddToQueue, "router");
            } else {
            	startScheduler();
            }
        }
    }

    @Override
    protected void pauseAllTask(Object lock, TransferTaskList tasks) {
        // Holds the lock while iterating so the list stays stable. Unlike the netdisk manager,
        // there is no surrounding transaction.
        synchronized (lock) {
            for (TransferTask task : tasks) {
                int state = task.getCurrentState();
                if (state == TaskState.STATE_TASK_PENDING
                        || state == TaskState.STATE_TASK_RUNNING) {
                    task.pause();
                }
            }
        }
    }

    @Override
    protected void removeTaskList(List<String> taskIdList) {
        // Removes each ID in order, with no batching of the database writes.
        for (String taskId : taskIdList) {
            removeTaskFormList(taskId);
        }
    }

    @Override
    protected void startAllTask(boolean isUpload, Object lock, TransferTaskList tasks,
            ITaskScheduler scheduler) {
        synchronized (lock) {
            for (TransferTask task : tasks) {
                int state = task.getCurrentState();
                if (state == TaskState.STATE_TASK_PAUSE || state == TaskState.STATE_TASK_FAILED) {
                    task.start();
                }
            }
        }
        
        // Read after the lock is released, so newly started tasks are counted.
        int activeTaskSize = isUpload ? getUploadActiveTaskSize() : getDownloadActiveTaskSize();
        if (!ConnectivityState.isWifi()) {
        	boolean isAddToQueue = activeTaskSize > 0;
        	showWiFiOnlyDialogByHandler(isAddToQueue, "router");
        } else {
        	scheduler.start();
        }
    }

    @Override
    protected void startTask(TransferTask task) {
        if (task != null) {
            task.start();
            if (task.mType == 0) {
                if (task.getCurrentState() == TaskState.STATE_TASK_FAILED) {
                    // The remove-then-add under uploadLock moves a task that is still failed
                    // behind the other uploads.
                    synchronized (uploadLock) {
                        uploadTasks.remove(task);
                        uploadTasks.add(task);
                    }
                }
                if (!ConnectivityState.isWifi()) {
                	boolean isAddToQueue = getUploadActiveTaskSize() > 0 ? true : false;
                	showWiFiOnlyDialogByHandler(isAddToQueue, "router");
                } else {
                	uploadScheduler.start();
                }
            } else if (task.mType == 1) {
                // A download still in STATE_TASK_FAILED after start() is moved to the end of the
                // list. The scheduler then starts only on Wi-Fi.
                if (task.getCurrentState() == TaskState.STATE_TASK_FAILED) {
                    synchronized (downloadLock) {
                        downloadTasks.remove(task);
                        downloadTasks.add(task);
                    }
                }
                if (!ConnectivityState.isWifi()) {
                	boolean isAddToQueue = getDownloadActiveTaskSize() > 0 ? true : false;
                	showWiFiOnlyDialogByHandler(isAddToQueue, "router");
                } else {
                	downloadScheduler.start();
                }
            }
        }
    }
}
