/*
 * Runs dispatched RequestTasks on a pool of background-priority PriorityThreads and hands back
 * their Futures.
 */
package com.baidu.smarthome.communication.internal.task;

import android.os.Process;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskDispatcherImpl implements TaskDispatcher {

    private final int corePoolSize = 5;
    private final int maxPoolSize = 10;
    private final int keepAliveTime = 10;

    ThreadPoolExecutor executor;

    public TaskDispatcherImpl() {

        // The queue is unbounded, so tasks beyond the five core threads wait in it rather than
        // starting more threads. The discard policy only acts after shutdown, dropping new tasks
        // without an exception, and their Futures never complete.
        executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime,
                TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                new PriorityThreadFactory("thread-pool",
                        Process.THREAD_PRIORITY_BACKGROUND),
                new ThreadPoolExecutor.DiscardOldestPolicy());

    }

    @Override
    public void cancel(long identity) {

    }

    @Override
    public Future<?> dispatch(RequestTask requestTask) {
        return executor.submit(requestTask);
    }

    @Override
    public void shutdown() {
        // Already queued and running tasks still finish, but no new ones are accepted.
        executor.shutdown();
    }

}
