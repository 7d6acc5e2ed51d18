/*
 * Holds the upload and download task lists for one kind of transfer and routes operations on them
 * to the subclass, which loads from the database, adds, starts, pauses and removes. Each list is
 * guarded by its own lock object, and every read or change of a list here takes that lock. Lookups
 * by id search the upload list first, then the download list. startScheduler uses uploadScheduler
 * and downloadScheduler without a null check, so the subclass must set both before it is called.
 * Loading happens once, until shutDownTaskManager resets the flag.
 */
package com.baidu.router.filetransfer.task;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.baidu.router.filetransfer.task.state.TaskState;
import com.baidu.router.util.FileHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the upload and download tasks of one kind of transfer (router disk or cloud disk), loads
 * them from the database once, and starts, pauses and removes them. Each list has its own lock
 * and scheduler.
 */
public abstract class TaskManager {

    protected final TransferTaskList uploadTasks = new TransferTaskList();
    protected final TransferTaskList downloadTasks = new TransferTaskList();
    protected final Object uploadLock = new Object();
    protected final Object downloadLock = new Object();
    protected ITaskScheduler uploadScheduler;
    protected ITaskScheduler downloadScheduler;

    /**
     * Set after the first load and cleared by shutDownTaskManager, so a later initializeTasks
     * loads from the database again.
     */
    private volatile boolean allTaskLoaded = false;
    private volatile boolean multiOperating = false;
    /**
     * The download paused by pauseRunningDownloadTask, started again by resumeRunningDownloadTask.
     */
    private TransferTask pausedDownloadTask;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected abstract void addUploadTaskList(ArrayList<Pair<String, String>> taskList);

    protected abstract void initTaskFromDB();

    protected abstract void pauseAllTask(Object lock, TransferTaskList tasks);

    protected abstract void removeTaskList(List<String> taskIdList);

    protected abstract void startAllTask(boolean isUpload, Object lock, TransferTaskList tasks,
            ITaskScheduler scheduler);

    protected abstract void startTask(TransferTask task);

    /**
     * Loads the tasks from the database the first time; later calls do nothing.
     */
    public void initializeTasks() {
        // The flag is set only after initTaskFromDB returns, and MESSAGE_ALL_TASK_LOADED is sent
        // only after that.
        if (!allTaskLoaded) {
            initTaskFromDB();
            allTaskLoaded = true;
            MessageUtil.sendMsg(MessageUtil.MESSAGE_ALL_TASK_LOADED);
        }
    }

    public boolean isAllTaskLoaded() {
        return allTaskLoaded;
    }

    protected void setIsMultiOperating(boolean isMultiOperating) {
        multiOperating = isMultiOperating;
    }

    /**
     * Queues each picked file for upload into remoteDir, under its own name.
     */
    public void add2UploadList(ArrayList<Uri> uris, String remoteDir) {
        // A null list adds nothing; an empty list still calls addUploadTaskList, with an empty
        // list.
        if (uris == null) {
            return;
        }
        ArrayList<Pair<String, String>> taskList = new ArrayList<Pair<String, String>>();
        for (Uri uri : uris) {
            String localPath = uri.getPath();
            // Each pair is the local path and then the remote path, e.g. /sdcard/a.jpg with
            // remoteDir /photos gives (/sdcard/a.jpg, /photos/a.jpg).
            taskList.add(new Pair<String, String>(localPath, remoteDir + "/" + FileHelper.getFileName(localPath)));
        }
        addUploadTaskList(taskList);
    }

    protected void addTask(TransferTask task) {
        // mType 0 is an upload; any other value, including 1, goes to the download list.
        if (task.mType == 0) {
            synchronized (uploadLock) {
                uploadTasks.add(task);
            }
        } else {
            synchronized (downloadLock) {
                downloadTasks.add(task);
            }
        }
        // Sent after the lock is released, carrying the task type and id.
        MessageUtil.sendMsgWithObj(MessageUtil.MESSAGE_TASK_ADDED, task.mType, task.mTaskId);
    }

    protected boolean isTaskExist(String taskId) {
        return getTaskByID(taskId) != null;
    }

    /**
     * Returns null when neither list holds a task with this id; each lock is held only while its
     * own list is scanned.
     */
    public TransferTask getTaskByID(String taskId) {
        synchronized (uploadLock) {
            for (TransferTask task : uploadTasks) {
                if (task.mTaskId.equals(taskId)) {
                    return task;
                }
            }
        }
        synchronized (downloadLock) {
            for (TransferTask task : downloadTasks) {
                if (task.mTaskId.equals(taskId)) {
                    return task;
                }
            }
        }
        return null;
    }

    /**
     * A copy of the upload tasks followed by the download tasks.
     */
    public List<TransferTask> getAllTasks() {
        List<TransferTask> tasks = new ArrayList<TransferTask>();
        synchronized (uploadLock) {
            tasks.addAll(uploadTasks);
        }
        synchronized (downloadLock) {
            tasks.addAll(downloadTasks);
        }
        return tasks;
    }

    public TransferTask getDownloadTaskByServerPath(String serverPath) {
        synchronized (downloadLock) {
            for (TransferTask task : downloadTasks) {
                // A null serverPath matches no task, so the method returns null.
                if (serverPath != null && serverPath.equals(task.mRemoteUrl)) {
                    return task;
                }
            }
        }
        return null;
    }

    private static int activeCount(TransferTaskList tasks) {
        // Active means pending or running; tasks in any other state are not counted.
        return tasks.pendingCount() + tasks.runningCount();
    }

    public int getUploadActiveTaskSize() {
        synchronized (uploadLock) {
            return activeCount(uploadTasks);
        }
    }

    public int getDownloadActiveTaskSize() {
        synchronized (downloadLock) {
            return activeCount(downloadTasks);
        }
    }

    public int getAllActiveTaskSize() {
        // The two locks are taken one after the other, so the sum can combine counts taken at two
        // different moments.
        return getUploadActiveTaskSize() + getDownloadActiveTaskSize();
    }

    /**
     * Asks, on the main thread, whether transfers may use mobile data.
     */
    public void showWiFiOnlyDialogByHandler(final boolean isAddToQueue, final String category) {
        // Posted to the main looper, so the dialog is shown on the UI thread whatever thread calls
        // this method.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                FlowAlertManager.getInstance().showWifiOnlyDialog(isAddToQueue, category);
            }
        });
    }

    public void startScheduler() {
        uploadScheduler.start();
        downloadScheduler.start();
    }

    public void startTask(String taskId) {
        // An unknown id passes null on to the subclass's startTask.
        startTask(getTaskByID(taskId));
    }

    public void pauseTask(String taskId) {
        TransferTask task = getTaskByID(taskId);
        if (task != null) {
            task.pause();
        }
    }

    /**
     * Removes a task that has not finished: it stops, its partial file goes, and it leaves the
     * list.
     */
    public void cancelTask(String taskId) {
        removeTaskFormList(taskId);
    }

    public void removeSelectedTask(List<String> taskIdList) {
        // The deleted message is sent once removeTaskList returns, whatever it removed.
        removeTaskList(taskIdList);
        MessageUtil.sendMsg(MessageUtil.MESSAGE_TASK_DELETED);
    }

    protected void removeTaskFormList(String taskId) {
        TransferTask task = getTaskByID(taskId);
        if (task == null) {
            return;
        }
        // The task is told to remove itself before it leaves its list; no list lock is held during
        // that call.
        task.remove();
        if (task.mType == 0) {
            synchronized (uploadLock) {
                uploadTasks.remove(task);
            }
        } else {
            synchronized (downloadLock) {
                downloadTasks.remove(task);
            }
        }
    }

    /**
     * Pauses the download that is running, to make room for a preview download.
     */
    public void pauseRunningDownloadTask() {
        synchronized (downloadLock) {
            for (TransferTask task : downloadTasks) {
                // Only the first running download found is paused and remembered; any others keep
                // running.
                if (task.getCurrentState() == TaskState.STATE_TASK_RUNNING) {
                    pausedDownloadTask = task;
                    task.pause();
                    return;
                }
            }
        }
    }

    public void resumeRunningDownloadTask() {
        // startTask runs before the field is cleared, and a second call finds null and does
        // nothing.
        if (pausedDownloadTask != null) {
            startTask(pausedDownloadTask);
            pausedDownloadTask = null;
        }
    }

    /**
     * Stops both schedulers, pausing what runs, and forgets the loaded tasks.
     */
    public void shutDownTaskManager() {
        // The lists are cleared only after both schedulers are stopped; clearing drops the
        // references and does not call remove on any task.
        uploadScheduler.stop();
        downloadScheduler.stop();
        synchronized (uploadLock) {
            uploadTasks.clear();
        }
        synchronized (downloadLock) {
            downloadTasks.clear();
        }
        // Lets a later initializeTasks load from the database again.
        allTaskLoaded = false;
    }
}
