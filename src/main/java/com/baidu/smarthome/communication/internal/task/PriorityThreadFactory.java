/*
 * Creates PriorityThreads that share one priority and take numbered names from a per-factory
 * counter.
 */
package com.baidu.smarthome.communication.internal.task;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class PriorityThreadFactory implements ThreadFactory {

    private final String namePrefix;
    final int priority;
    private final AtomicInteger threadCounter = new AtomicInteger();

    public PriorityThreadFactory(String namePrefix, int priority) {
        this.namePrefix = namePrefix;
        this.priority = priority;
    }

    /**
     * create thread
     */
    @Override
    public Thread newThread(Runnable runnable) {
        // The atomic counter starts at 0, so prefix "thread-pool" yields thread-pool-0,
        // thread-pool-1 and so on, with no repeats under concurrent calls.
        String name = namePrefix + "-" + threadCounter.getAndIncrement();
        return new PriorityThread(this, runnable, name);
    }

}
