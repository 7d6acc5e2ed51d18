package com.baidu.router.filetransfer.task;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.PowerManager;

import com.baidu.router.RouterApplication;
import com.baidu.router.filetransfer.task.state.TaskState;
import com.baidu.router.util.RouterLog;
import com.baidu.router.util.network.ConnectivityState;
import com.baidu.router.util.storage.DeviceStorageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Runs transfer tasks through a SchedulerThread. It holds the wake and Wi-Fi locks while scheduling
 * is active and any task is pending or running.
 */
public abstract class MultiTaskScheduler implements ITaskScheduler, TaskStateChangeListener {

    private boolean running = false;

    private PowerManager.WakeLock wakeLock;

    private WifiManager.WifiLock wifiLock;

    private final Object lock;

    private SchedulerThread schedulerThread;

    private final TransferTaskList taskList;

    List<TransferTask> currentTasks;

    protected MultiTaskScheduler(TransferTaskList taskList, Object lock) {
        this.taskList = taskList;
        this.lock = lock;
        // The capacity hint comes from maxConcurrentTasks. That value is not enforced here.
        currentTasks = Collections.synchronizedList(new ArrayList<TransferTask>(
                maxConcurrentTasks()));
    }

    private int maxConcurrentTasks() {
        return 2;
    }

    private synchronized void acquireLocks() {
        // The running flag keeps the locks from being acquired twice. Nothing is taken when no
        // task is pending or running.
        if (running || taskList.isEmpty() || taskList.pendingCount() + taskList.runningCount() == 0) {
            return;
        }

        PowerManager powerManager = (PowerManager) RouterApplication.getInstance()
                .getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                "MultiDownloadTaskScheduler");
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }

        WifiManager wifiManager = (WifiManager) RouterApplication.getInstance()
                .getSystemService(Context.WIFI_SERVICE);
        wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL,
                "MultiDownloadTaskScheduler");
        if (!wifiLock.isHeld()) {
            wifiLock.acquire();
        }
        running = true;
    }

    private synchronized void releaseLocksIfIdle() {
        // Locks are released only once no task is pending or running, and only after they were
        // taken.
        if (!running || taskList.pendingCount() + taskList.runningCount() != 0) {
            return;
        }
        releaseLocks();
    }

    private synchronized void releaseLocks() {
        if (!running) {
            return;
        }

        if (wifiLock != null) {
            wifiLock.release();
            wifiLock = null;
        }
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
        running = false;
    }

    protected abstract TransferTask getSheduleTask(String id);

    protected boolean isTaskMatchCondition(TransferTask task) {
        // True when there is no connection, when Wi-Fi-only is set and the device is not on Wi-Fi,
        // or when no SD card is present.
        return !ConnectivityState.isConnected()
                || (FlowAlertManager.getInstance().isWiFiOnlyChecked() && !ConnectivityState
                        .isWifi()) || !DeviceStorageUtils.isSDCardExists();
    }

    @Override
    public void onTaskStateChange(String taskId, int oldState, int newState) {
        TransferTask currentTask = getSheduleTask(taskId);

        // Only events for tasks this scheduler is currently tracking are handled.
        if (currentTask == null || !currentTasks.contains(currentTask)) {
            return;
        }

        // Leaving STATE_TASK_RUNNING frees a slot. Starting first lets the next task claim it, and
        // the locks are dropped only if nothing remains.
        if (oldState == TaskState.STATE_TASK_RUNNING) {
            currentTasks.remove(currentTask);
            currentTask.removeStateListener(this);

            RouterLog
                    .d("MultiDownloadTaskScheduler",
                            "onStateChanged oldState == TaskState.STATE_TASK_RUNNING::mCurrentTaskIds size = "
                                    + currentTasks.size());
            // 启动下一个任务，没有等待的任务时释放锁
            start();
            releaseLocksIfIdle();
        }
    }

    @Override
    public void pause() {
        if (schedulerThread != null) {
            schedulerThread.pauseScheduling();
        }
        if (currentTasks != null && currentTasks.size() != 0) {
            synchronized (currentTasks) {
                Iterator<TransferTask> it = currentTasks.iterator();
                while (it.hasNext()) {
                    TransferTask task = it.next();
                    // Each task in STATE_TASK_RUNNING is detached before its state changes, so
                    // onTaskStateChange does not act on it during the loop. It is then returned to
                    // its pending state for a later run, and removal goes through the iterator.
                    if (task.getCurrentState() == TaskState.STATE_TASK_RUNNING) {
                        task.removeStateListener(this);
                        task.pause();
                        task.setTaskState(task.getPendingState());
                        it.remove();
                    }
                }
            }
        }
        releaseLocks();
    }

    /**
     * 启动下载队列调度器
     */
    @Override
    public void start() {
        acquireLocks();
        if (schedulerThread != null) {
            // An existing thread is woken rather than replaced, and notify requires holding its
            // monitor.
            synchronized (schedulerThread) {
                schedulerThread.notify();
            }
        } else {
            schedulerThread = new SchedulerThread(this, taskList, lock);
            // Scheduling is resumed before start so the new thread begins active.
            schedulerThread.resumeScheduling();
            schedulerThread.start();
        }
    }

    /**
     * 暂停并中断调度线程
     */
    @Override
    public void stop() {
        // Pausing first returns running tasks to pending and releases the locks. The thread is
        // then interrupted and dropped, so the next start creates a new one.
        pause();
        if (schedulerThread != null) {
            schedulerThread.interrupt();
            schedulerThread = null;
        }
    }
}
