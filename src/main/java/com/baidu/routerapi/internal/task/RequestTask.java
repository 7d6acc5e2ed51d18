package com.baidu.routerapi.internal.task;

/**
 * One router call run by a TaskDispatcher. cancel only sets a flag, which run may check through
 * isCanceled.
 */
public abstract class RequestTask implements Runnable {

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

    public void setId(long id) {
        this.id = id;
    }
}
