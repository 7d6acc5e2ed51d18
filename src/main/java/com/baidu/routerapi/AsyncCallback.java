package com.baidu.routerapi;

/**
 * Result of one asynchronous router call: onSuccess with its result, or onFail with its error.
 */
public interface AsyncCallback<T, E> {
    void onSuccess(T result);

    void onFail(E error);
}
