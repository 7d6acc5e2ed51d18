package com.baidu.router.service;

/**
 * Hands a callable's result to its listener on the UI thread.
 */
class ResponseRunnable<T> implements Runnable {

    private final AbstractCallable<T> mCallable;
    private final RequestResult mResult;
    private final T mData;

    ResponseRunnable(AbstractCallable<T> callable, RequestResult result, T data) {
        mCallable = callable;
        mResult = result;
        mData = data;
    }

    @Override
    public void run() {
        if (mCallable.mListener != null) {
            mCallable.mListener.onResponse(mResult, mData);
        }
    }
}
