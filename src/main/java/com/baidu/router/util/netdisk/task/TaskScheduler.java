package com.baidu.router.util.netdisk.task;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs pending tasks one after another on one worker thread, in list order. Each pass tries a task
 * at most once, so a task that falls back to pending waits for the next schedule().
 */
class TaskScheduler {
    private final List<TransferTask> tasks;
    private final Object lock;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private volatile boolean stopped;

    TaskScheduler(List<TransferTask> tasks, Object lock) {
        this.tasks = tasks;
        this.lock = lock;
    }

    void schedule() {
        stopped = false;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                HashSet<TransferTask> tried = new HashSet<TransferTask>();
                while (!stopped) {
                    TransferTask next = null;
                    synchronized (lock) {
                        for (TransferTask task : tasks) {
                            if (task.getTaskState().getValue() == TaskState.STATE_TASK_PENDING
                                    && !tried.contains(task)) {
                                next = task;
                                break;
                            }
                        }
                    }
                    if (next == null) {
                        return;
                    }
                    tried.add(next);
                    next.start();
                }
            }
        });
    }

    /**
     * Stops picking tasks and pauses the ones running.
     */
    void stop() {
        stopped = true;
        for (TransferTask task : snapshot()) {
            if (task.getTaskState().getValue() == TaskState.STATE_TASK_RUNNING) {
                task.pause();
            }
        }
    }

    void pauseAll() {
        for (TransferTask task : snapshot()) {
            task.pause();
        }
    }

    /**
     * Paused and failed tasks go back to pending, then run.
     */
    void startAll() {
        for (TransferTask task : snapshot()) {
            int state = task.getTaskState().getValue();
            if (state == TaskState.STATE_TASK_PAUSE || state == TaskState.STATE_TASK_FAILED) {
                task.start();
            }
        }
        schedule();
    }

    /**
     * Failed tasks go back to pending, then run.
     */
    void restartAll() {
        for (TransferTask task : snapshot()) {
            if (task.getTaskState().getValue() == TaskState.STATE_TASK_FAILED) {
                task.start();
            }
        }
        schedule();
    }

    private List<TransferTask> snapshot() {
        synchronized (lock) {
            return new ArrayList<TransferTask>(tasks);
        }
    }
}
