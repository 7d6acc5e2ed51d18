package com.baidu.router.filetransfer.task;

import com.baidu.router.filetransfer.task.state.TaskState;
import com.baidu.router.util.RouterLog;

/**
 * Starts the pending tasks of one list, at most two at a time, each on a thread of its own, and
 * then waits until the scheduler wakes it (a task ended or a task was added).
 */
class SchedulerThread extends Thread {

    private static final int MAX_RUNNING = 2;

    private final MultiTaskScheduler scheduler;
    private final TransferTaskList taskList;
    private final Object lock;
    private volatile boolean scheduling;

    SchedulerThread(MultiTaskScheduler scheduler, TransferTaskList taskList, Object lock) {
        super("SchedulerThread");
        this.scheduler = scheduler;
        this.taskList = taskList;
        this.lock = lock;
    }

    void pauseScheduling() {
        scheduling = false;
    }

    void resumeScheduling() {
        scheduling = true;
    }

    @Override
    public void run() {
        while (!isInterrupted()) {
            if (scheduling) {
                startPendingTasks();
            }
            synchronized (this) {
                boolean paused = !scheduling;
                try {
                    // Looks again every second; once paused, only a notify from start() wakes it,
                    // and that resumes scheduling.
                    wait(paused ? 0L : 1000L);
                } catch (InterruptedException e) {
                    return;
                }
                if (paused) {
                    scheduling = true;
                }
            }
        }
    }

    void startPendingTasks() {
        synchronized (lock) {
            for (final TransferTask task : taskList) {
                if (scheduler.currentTasks.size() >= MAX_RUNNING) {
                    break;
                }
                if (task.getCurrentState() != TaskState.STATE_TASK_PENDING
                        || scheduler.isTaskMatchCondition(task)) {
                    continue;
                }
                task.addStateListener(scheduler);
                scheduler.currentTasks.add(task);
                RouterLog.d("SchedulerThread", "start task " + task.mFileName);
                new Thread("TransferTask") {
                    @Override
                    public void run() {
                        task.start();
                    }
                }.start();
            }
        }
    }
}
