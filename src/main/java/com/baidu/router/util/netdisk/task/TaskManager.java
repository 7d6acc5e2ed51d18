/*
 * Keeps one process-wide registry of transfer tasks, of which only download-type tasks are
 * indexed. Tasks are indexed three ways: by id, by remote URL, and in the ordered downloadList
 * that TaskScheduler works through, all guarded by the shared listLock. Tasks arrive either from
 * database rows for an account (loadTasksForAccount) or through addDownloadFile, which persists,
 * registers, and then either schedules or posts a mobile-data alert. Pause, start and resume calls
 * act through each task's state machine and then ask the scheduler to run. Static running and
 * pending counters, rebuilt by refreshTaskCounts, drive isTransfering, the transfer tag and the
 * flow-alert flag.
 */
package com.baidu.router.util.netdisk.task;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;

import com.baidu.router.RouterApplication;
import com.baidu.router.account.AccountUtils;
import com.baidu.router.model.netdisk.FileWrapper;
import com.baidu.router.provider.netdisk.TaskDBHandler;
import com.baidu.router.util.RouterLog;
import com.baidu.router.util.RouterUtil;
import com.baidu.router.util.Setting;
import com.baidu.router.util.network.ConnectivityState;
import com.baidu.router.util.network.NetWorkVerifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskManager {

    protected static final int MAX_TRANSACTION_SIZE = 50;

    protected static final int MIN_ENABLE_TRANSACTION_SIZE = 10;

    /**
     * Created lazily by getInstance under the class monitor, so every caller shares one registry.
     */
    private static TaskManager instance = null;

    /**
     * Only ever cleared inside this class, by refreshTaskCounts when no task counts as running;
     * setCurrentTransferTag is the public way to set it.
     */
    private static boolean transferTag = false;

    /**
     * Static and rebuilt from zero on each refreshTaskCounts call; isTransfering reads it without
     * a lock.
     */
    private static int runningCount = 0;

    private static int pendingCount = 0;

    /**
     * Set to the account uid by initializeTasks before loading begins.
     */
    static String saveDir = null;

    /**
     * Column order matters: loadTasksForAccount reads the task type from index 1.
     */
    private static final String[] taskColumns = {
            "_id", "type", "state", "local_url", "remote_url", "date",
            "size", "offset_size", "extra_info_num", "data1", "data2", "data3", "data4"
    };

    /**
     * Created with no looper argument, so it is bound to the looper of the thread that loads this
     * class; FlowAlertTask runs there.
     */
    private static Handler uiHandler = new Handler();

    private static final String[] progressSteps = {
            "20%", "30%", "50%"
    };

    TransferObserver transferObserver;

    /**
     * Created on demand by runInDownloadTaskAddThread and recreated after shutdown; being
     * single-threaded, runnables run one at a time in submission order.
     */
    private ExecutorService executor;

    final Object lock = new Object();

    /**
     * Set before the loader thread starts so a repeated initializeTasks call does not clear tasks
     * mid-load; cleared only by shutDownTaskManager.
     */
    private boolean initialized = false;

    private TaskScheduler scheduler = null;

    private TransferTaskList downloadList = new TransferTaskList();

    private SparseArray<TransferTask> taskById = new SparseArray<>();

    /**
     * Maps a remote URL to the id of the latest registered task for it; a newer task with the same
     * URL overwrites the entry.
     */
    private Map<String, Integer> taskIdByUrl = new HashMap<String, Integer>();

    /**
     * Shared with TaskScheduler through the constructor, so list changes here and scheduler passes
     * exclude each other.
     */
    private final Object listLock = new Object();

    /**
     * Guarded by this object's monitor via the synchronized accessors, independent of listLock.
     */
    private boolean multiOperating = false;

    /**
     * Snapshot of the tasks paused by pauseRunningDownloadTask, so resumeRunningDownloadTask
     * restarts exactly those; while it is non-empty, no second snapshot is taken.
     */
    private ArrayList<TransferTask> pausedTasks = new ArrayList<>();

    private TaskWatcher watcher;

    private TaskHandler handler;

    /**
     * The scheduler gets the same list and lock instances this class mutates, and the handler is
     * registered with MessageUtil as soon as the singleton exists.
     */
    private TaskManager() {
        scheduler = new TaskScheduler(downloadList, listLock);
        watcher = new TaskWatcher(this);
        handler = new TaskHandler(this);
        MessageUtil.register(handler);
    }

    /**
     * The local path is the save dir concatenated with the remote path with no separator added,
     * e.g. "/sdcard/dl" + "/a/b.mp3" gives "/sdcard/dl/a/b.mp3"; the task is neither persisted nor
     * registered here.
     */
    private TransferTask createDownloadTask(Context ctx, String srcPath, long fileSize) {
        String localPath = Setting.getDefaultSaveDir(ctx) + srcPath;
        RouterLog.i("TaskManager", "download  localPath: " + localPath);
        return new DownloadTask(localPath, srcPath, fileSize);
    }

    /**
     * Does nothing without a logged-in session (empty BDUSS); any type other than download throws
     * RuntimeException before the counters are touched.
     */
    final void refreshTaskCounts(final int taskType, final int taskId) {
        if (!TextUtils.isEmpty(AccountUtils.getInstance().getBduss())) {
            List<TransferTask> taskList = null;
            switch (taskType) {
                case TransferTask.TYPE_TASK_DOWNLOAD: {
                    taskList = getDownloadList();
                }
                break;
                default: {
                    throw new RuntimeException("Not support TransferTask.Type");
                }
            }
            // The counters are static and reset before listLock is taken, so they reflect only the
            // most recent pass.
            runningCount = 0;
            pendingCount = 0;
            synchronized (listLock) {
                for (final TransferTask task : taskList) {
                    RouterLog.d("showDialog", "task.getTaskState() " + task.getTaskState().getValue());
                    if (!(task.getTaskState() instanceof PauseState)) {
                        final String curTaskName = task.getFileName();
                        if (task.mTaskId == taskId) {

                            int intState = task.getProgress();
                            if (task.getTaskState() instanceof FinishedState) {
                                RouterLog.v("TaskManager", "task is finish");
                            } else if (task.getTaskState() instanceof FailedState
                                    && taskType == TransferTask.TYPE_TASK_DOWNLOAD) {
                            }
                        }

                        // When the current network allows the task (connected, and Wi-Fi-only off,
                        // on Wi-Fi, or a photo/video task), a pending task counts as running only
                        // if the verifier sees a network, and a running task counts unless it is
                        // photo/video. Otherwise only running tasks count; e.g. on mobile data
                        // with Wi-Fi-only on, a pending download adds nothing.
                        if ((ConnectivityState.isConnected() && (!RouterUtil.isWifiDownloadOnly()
                                || ConnectivityState.isWifi() || task.mType == TransferTask.TYPE_TASK_PHOTO || task.mType == TransferTask.TYPE_TASK_VIDEO))) {
                            if ((task.getTaskState().getValue() == TaskState.STATE_TASK_PENDING
                                    && !NetWorkVerifier.isNoNetwork())
                                    || (task.getTaskState().getValue() == TaskState.STATE_TASK_RUNNING
                                    && (task.mType != TransferTask.TYPE_TASK_PHOTO && task.mType != TransferTask.TYPE_TASK_VIDEO))) {
                                runningCount++;
                            }
                        } else {
                            if (task.getTaskState().getValue() == TaskState.STATE_TASK_RUNNING) {
                                runningCount++;
                            }
                        }

                        // Paused tasks were skipped above, so in practice this counts the
                        // non-paused pending and running tasks.
                        if (task.getTaskState() instanceof PendingState
                                || task.getTaskState() instanceof RunningState
                                || task.getTaskState() instanceof PauseState) {
                            pendingCount++;
                        }

                    }
                }
            }
            RouterLog.v("TaskManager", "mCountRunning=" + runningCount);
            // The tag is only cleared here, never set, so it drops as soon as a pass finds nothing
            // running.
            if (runningCount <= 0) {
                setCurrentTransferTag(false);
            }

            // Resetting the alert flag once nothing is pending lets shouldShowFlowAlert fire again
            // for the next batch on mobile data.
            if (pendingCount == 0) {
                Setting.setFlowAlertState(false);
                RouterLog.d("showDialog", "" + "Setting.setFlowAlertState(false);");
            }
        }
    }

    private void registerTask(TransferTask task) {
        if (task != null) {
            addTask(task);
        }
    }

    /**
     * Tasks the user has meanwhile resumed or otherwise moved out of PauseState are left alone; a
     * single schedule call follows after the lock is released.
     */
    private void resumePausedTasks(Object listLock,
                                   List<TransferTask> pausedTasks, TaskScheduler scheduler) {
        NetWorkVerifier.reset();
        synchronized (listLock) {
            for (TransferTask task : pausedTasks) {
                if (task.getTaskState() instanceof PauseState) {
                    task.start();
                }
            }
        }
        scheduler.schedule();
    }

    /**
     * Each row with type download becomes a DownloadTask, and rows of other types are logged and
     * skipped. An exception ends the loop early, but the finally block still closes the cursor and
     * starts the scheduler.
     */
    void loadTasksForAccount(String uid) {
        String[] selectionArgs = new String[]{uid};

        Cursor cursor = TaskDBHandler.getInstance().query("taskinfo",
                taskColumns, "account_id=?", selectionArgs, null, null, null);
        if (cursor != null) {
            RouterLog.v("TaskManager", "cursor count=" + cursor.getColumnCount());
        }

        try {
            if (cursor != null) {
                TransferTask task;
                while (cursor.moveToNext()) {
                    task = null;
                    int type = cursor.getInt(1);
                    switch (type) {
                        case TransferTask.TYPE_TASK_DOWNLOAD: {
                            task = new DownloadTask(cursor);
                        }
                        break;
                        default: {
                            RouterLog.e("TaskManager", "ERROR taskType,pls check TaskDB");
                        }
                    }

                    if (task != null) {
                        registerTask(task);
                    }
                }
            }
        } catch (Exception e) {
            RouterLog.e("TaskManager", e.getLocalizedMessage(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            startScheduler();
        }
        initialized = true;
    }

    private static void setTransferTag(boolean isTransfering) {
        transferTag = isTransfering;
    }

    /**
     * taskById is always written and overwrites an equal id. The list and URL entries are added
     * only when the list does not already contain the task, and equals compares by mTaskId.
     */
    private void addTask(TransferTask task) {
        synchronized (listLock) {
            taskById.put(task.mTaskId, task);
        }
        if (TransferTask.TYPE_TASK_DOWNLOAD == task.mType
                || TransferTask.TYPE_TASK_DOWNLOAD == task.mType) {
            synchronized (listLock) {
                if (!downloadList.contains(task)) {
                    downloadList.add(task);
                    if (null != task.mRemoteUrl) {
                        taskIdByUrl.put(task.mRemoteUrl, task.mTaskId);
                    }
                }
            }

        }

    }

    private static void setSaveDir(String user) {
        saveDir = user;
    }

    private void resetInitialized() {
        initialized = false;
    }

    /**
     * Drops the task from all three indexes, each under listLock. The URL mapping is dropped only
     * when this task owns it.
     */
    private void removeTask(TransferTask task) {
        synchronized (listLock) {
            taskById.remove(task.mTaskId);
            if (null != task.mRemoteUrl) {
                Integer ownerId = taskIdByUrl.get(task.mRemoteUrl);
                if (ownerId != null && ownerId.intValue() == task.mTaskId) {
                    taskIdByUrl.remove(task.mRemoteUrl);
                }
            }
        }
        if (task instanceof DownloadTask) {
            synchronized (listLock) {
                downloadList.remove(task);
            }
        }
    }

    private void clearTasks() {
        synchronized (listLock) {
            if (downloadList != null) {
                downloadList.clear();
            }
            if (taskById != null) {
                taskById.clear();
            }
            taskIdByUrl.clear();
        }
    }

    /**
     * A download that is still failed after start() is moved to the tail of downloadList, by
     * removing it and appending it, before the scheduler runs. Non-download tasks are started but
     * not scheduled.
     */
    private void resumeTask(TransferTask task) {
        if (task != null) {
            task.start();
            if (task.mType == TransferTask.TYPE_TASK_DOWNLOAD) {
                if (task.getTaskState().getValue() == TaskState.STATE_TASK_FAILED) {
                    synchronized (listLock) {
                        downloadList.remove(task);
                        downloadList.add(task);
                    }
                }
                scheduler.schedule();
            }
        }
    }

    /**
     * All four must hold: not on Wi-Fi, the alert not already shown, Wi-Fi-only off, and at least
     * one running or pending task.
     */
    private boolean shouldShowFlowAlert() {
        return (!ConnectivityState.isWifi()) && (!Setting.getFlowAlertState()) &&
                (!RouterUtil.isWifiDownloadOnly()) && getActiveTaskCount() > 0;
    }

    /**
     * The flag is set before posting, so later adds skip the alert and schedule normally until
     * refreshTaskCounts finds nothing pending.
     */
    private void showFlowAlert() {
        Setting.setFlowAlertState(true);
        RouterLog.d("showDialog", " sendEmptyMessage " + Setting.getFlowAlertState());
        uiHandler.post(new FlowAlertTask(this));
    }

    private void pauseScheduler() {
        scheduler.stop();
    }

    public static TaskManager getInstance() {
        synchronized (TaskManager.class) {
            if (instance == null) {
                instance = new TaskManager();
            }
        }

        return instance;
    }

    /**
     * True when no task is running or pending; paused, failed and finished tasks do not count.
     */
    private boolean isIdle() {
        return downloadList.runningCount() + downloadList.pendingCount() <= 0;
    }

    private void shutdownExecutor() {
        if (executor != null) {
            executor.shutdownNow();
        }
    }

    int getActiveTaskCount() {
        return downloadList.runningCount() + downloadList.pendingCount();
    }

    /**
     * The lookup is under the lock, but task.remove, the index removal and the database delete run
     * outside it; an unknown id does nothing.
     */
    void removeTaskById(int taskId) {
        TransferTask task;
        synchronized (listLock) {
            task = taskById.get(Integer.valueOf(taskId));
        }
        if (task != null) {
            task.remove();
            removeTask(task);
            TaskDBManager.deleteTask(task.mTaskId);
        }
    }

    /**
     * The task is persisted before it is registered. When the alert condition holds, the alert is
     * posted and the scheduler is not kicked from here.
     */
    public void addDownloadFile(TransferTask task) {
        TaskDBManager.createTask(task);
        registerTask(task);
        if (shouldShowFlowAlert()) {
            showFlowAlert();
        } else {
            scheduler.schedule();
        }
    }

    /**
     * The task is marked finished before it is registered; the finished transition goes through
     * setTaskState, which persists and broadcasts it.
     */
    public void addFinishedDownloadFile(Context ctx, TransferTask task) {
        TaskDBManager.createTask(task);
        task.setTaskState(task.getFinishedState());
        registerTask(task);
    }

    public void cancelTask(int taskId) {
        removeTaskById(taskId);
    }

    public TransferTask createDownloadTaskWithFileWrapper(Context ctx, FileWrapper file) {
        TransferTask task = null;
        if (file == null) {
            return task;
        }
        task = createDownloadTask(ctx, file.getFilePath(), file.getSize());
        return task;
    }

    public int getAllPendingTaskSize() {
        return downloadList.pendingCount();
    }

    /**
     * Answers from the database count, not from the in-memory list.
     */
    public boolean getAllTaskRemain() {
        return TaskDBManager.getAllTaskCount(RouterApplication.getInstance()) > 0;
    }

    public boolean getCurrentTransferTag() {
        return transferTag;
    }

    public final List<TransferTask> getDownloadList() {
        return downloadList;
    }

    /**
     * Resolves URL to id to task. A null or unmapped path gives null, as does a mapping whose id
     * is no longer in taskById.
     */
    public TransferTask getDownloadTaskByServerPath(String serverFilePath) {
        TransferTask task = null;
        synchronized (listLock) {
            if (serverFilePath != null && taskIdByUrl.containsKey(serverFilePath)) {
                Integer taskId = taskIdByUrl.get(serverFilePath);
                task = taskById.get(taskId.intValue());
            }
        }
        return task;
    }

    public Handler getHandler() {
        return handler;
    }

    public TransferTask getTaskByID(int taskID) {
        TransferTask task;
        synchronized (listLock) {
            task = taskById.get(Integer.valueOf(taskID).intValue());
        }
        return task;
    }

    public boolean hasDownloadingTask() {
        return downloadList.runningCount() > 0;
    }

    /**
     * Indexes are cleared before loading starts. Without a uid nothing is loaded and initialized
     * stays false, so a later call can retry.
     */
    public void initializeTasks(Context ctx) {
        RouterLog.i("TaskManager", "initializeTasks " + AccountUtils.getInstance().getAccountInfo()
                + "hasAlreadyInited = " + initialized);
        if (!initialized) {
            clearTasks();

            RouterLog.i("TaskManager", "Account exist : " + AccountUtils.getInstance().getAccountInfo());
            final Thread loader = new Thread(new TaskLoader(this));
            if (!TextUtils.isEmpty(AccountUtils.getInstance().getUid())) {
                setSaveDir(AccountUtils.getInstance().getUid());
                initialized = true;
                loader.start();
            } else {
                RouterLog.e("TaskManager", "getAccount error");
            }
        }
    }

    /**
     * The isUpload flag is ignored; paused tasks count here, unlike isIdle.
     */
    public boolean isLoadingGroupExist(boolean isUpload) {
        return (downloadList.runningCount() + downloadList.pendingCount() + downloadList
                .pauseCount()) > 0;
    }

    public synchronized boolean isMultiOperating() {
        return multiOperating;
    }

    public boolean isTasksAllPause(boolean isUpload) {
        return isIdle();
    }

    /**
     * Reflects the last refreshTaskCounts pass, not live task states.
     */
    public boolean isTransfering() {
        return (runningCount > 0);
    }

    public void pauseAllDownloadTask() {
        NetWorkVerifier.reset();
        scheduler.pauseAll();
    }

    /**
     * Acts only when no earlier snapshot is outstanding and something is running; it pauses both
     * running and pending tasks and records them for resumeRunningDownloadTask.
     */
    public void pauseRunningDownloadTask() {
        if (pausedTasks.isEmpty() && hasDownloadingTask()) {
            synchronized (listLock) {
                for (TransferTask task : downloadList) {
                    if (task.getTaskState().getValue() == TaskState.STATE_TASK_RUNNING
                            || task.getTaskState().getValue() == TaskState.STATE_TASK_PENDING) {
                        task.pause();
                        pausedTasks.add(task);
                    }
                }
            }
        }
    }

    public void pauseTask(int taskID) {
        TransferTask task;
        synchronized (listLock) {
            task = taskById.get(Integer.valueOf(taskID).intValue());
        }
        if (task != null) {
            task.pause();
        }
    }

    public void reDownloadAll() {
        NetWorkVerifier.reset();
        scheduler.restartAll();
    }

    public void removeSelectedTask(List<Integer> selectedTask) {
        for (Integer taskId : selectedTask) {
            removeTaskById(taskId.intValue());
        }
    }

    /**
     * The snapshot is cleared after resuming, which lets pauseRunningDownloadTask take a new one.
     */
    public void resumeRunningDownloadTask() {
        if (!pausedTasks.isEmpty()) {
            resumePausedTasks(listLock, pausedTasks, scheduler);
            pausedTasks.clear();
        }
    }

    public void runInDownloadTaskAddThread(Runnable runnable) {
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(runnable);
    }

    public void setCurrentTransferTag(boolean isTransfering) {
        setTransferTag(isTransfering);
    }

    public synchronized void setIsMultiOperating(boolean isMultiOperating) {
        multiOperating = isMultiOperating;
    }

    /**
     * Tasks stay in memory; the next initializeTasks call clears and reloads them because
     * initialized was reset.
     */
    public void shutDownTaskManager() {
        pauseScheduler();
        resetInitialized();
        shutdownExecutor();
    }

    public void startAllDownloadTask() {
        NetWorkVerifier.reset();
        scheduler.startAll();
    }

    public void startAllUploadTask() {
        NetWorkVerifier.reset();
    }

    /**
     * The verifier is reset even when the list is empty and nothing is scheduled.
     */
    public void startScheduler() {
        NetWorkVerifier.reset();
        RouterLog.d("showDialog", " pre sendEmptyMessage  " + Setting.getFlowAlertState());

        if (downloadList.size() > 0)
            scheduler.schedule();
    }

    /**
     * The message goes to the handler before resuming, with arg1 -2 and arg2 0.
     * MESSAGE_DOWNLOAD_UPDATE is the download message type, the same one setTaskState sends. Other
     * types send -1.
     */
    public void startTask(int taskID) {
        NetWorkVerifier.reset();

        TransferTask task = getTaskByID(taskID);
        if (task != null) {
            int type = -1;
            if (task.mType == TransferTask.TYPE_TASK_DOWNLOAD) {
                type = MessageUtil.MESSAGE_DOWNLOAD_UPDATE;
            }
            TransferTask.sendNotifyMsg(handler, type, -2, 0);
            // The notification is sent before the state change, so listeners see arg1 -2 ahead of
            // the task's own state message.
            resumeTask(task);
        }
    }

}
