/*
 * Hands out task dispatchers, a new TaskDispatcherImpl on each call.
 */
package com.baidu.routerapi.internal.task;

public final class DispatcherFactory {

    private DispatcherFactory() {
    }

    public static TaskDispatcher getNewInstance() {
        return new TaskDispatcherImpl();
    }
}
