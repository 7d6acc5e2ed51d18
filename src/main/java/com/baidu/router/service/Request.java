package com.baidu.router.service;

import java.util.concurrent.Future;

/**
 * A request a service started: its sequence number and the Future of the background call (null
 * when nothing runs in the background).
 */
public class Request {

    private final long mSeqNumber;
    private final Future mFuture;

    public Request(long seqNumber, Future future) {
        mSeqNumber = seqNumber;
        mFuture = future;
    }

    public long getSeqNumber() {
        return mSeqNumber;
    }

    public Future getFuture() {
        return mFuture;
    }
}
