/*
 * Runnable base for dispatched work, carrying a numeric id and a cancel flag.
 */
package com.baidu.smarthome.communication.internal.task;

public abstract class RequestTask implements Runnable {

    /**
     * Volatile so a cancel() from another thread is seen by the running task; setting it neither
     * interrupts nor dequeues the task.
     */
    private volatile boolean canceled = false;
    private long id;

    public void cancel() {

        canceled = true;

    }

    public long getId() {
        return id;
    }

    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public void run() {

    }

    public void setId(long id) {
        this.id = id;
    }

}
