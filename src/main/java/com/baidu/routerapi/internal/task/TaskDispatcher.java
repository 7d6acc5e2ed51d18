/*
 * Runs RequestTasks; dispatch hands back a Future for each task dispatched.
 */
package com.baidu.routerapi.internal.task;

import java.util.concurrent.Future;

public interface TaskDispatcher {

    void cancel(long identity);

    Future<?> dispatch(RequestTask requestTask);

    void shutdown();
}
