/*
 * Runs request tasks on a pool of five threads and tracks each live task and its future by an id
 * from a counter starting at 1; the worker wrapper removes both entries when the task ends, and
 * cancel removes them itself, so entries of ended or cancelled tasks are dropped.
 */
package com.baidu.routerapi.internal.task;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A thread pool for request tasks. Each dispatched task gets an id; cancel(id) flags the task and
 * cancels its future if it has not finished.
 */
class TaskDispatcherImpl implements TaskDispatcher {

    private final ExecutorService executor = Executors.newFixedThreadPool(5);
    private final AtomicLong nextId = new AtomicLong();
    private final Map<Long, RequestTask> tasks = new ConcurrentHashMap<Long, RequestTask>();
    private final Map<Long, Future<?>> futures = new ConcurrentHashMap<Long, Future<?>>();

    @Override
    public void cancel(long identity) {
        RequestTask task = tasks.remove(identity);
        Future<?> future = futures.remove(identity);
        if (task != null) {
            task.cancel();
        }
        if (future != null) {
            future.cancel(true);
        }
    }

    @Override
    public Future<?> dispatch(final RequestTask requestTask) {
        final long id = nextId.incrementAndGet();
        requestTask.setId(id);
        tasks.put(id, requestTask);
        Future<?> future = executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // A task flagged while still queued is skipped; the finally clears its entries
                    // even if run throws.
                    if (!requestTask.isCanceled()) {
                        requestTask.run();
                    }
                } finally {
                    tasks.remove(id);
                    futures.remove(id);
                }
            }
        });
        // A fast task may already have finished and removed its id here; storing the future then
        // would leave it in the map for good.
        if (tasks.containsKey(id)) {
            futures.put(id, future);
        }
        return future;
    }

    @Override
    public void shutdown() {
        executor.shutdown();
    }
}
