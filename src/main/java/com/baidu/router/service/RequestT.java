package com.baidu.router.service;

import java.util.concurrent.Future;

/**
 * A Request whose background call yields a T.
 */
public class RequestT<T> extends Request {

    public RequestT(long seqNumber, Future<T> future) {
        super(seqNumber, future);
    }
}
