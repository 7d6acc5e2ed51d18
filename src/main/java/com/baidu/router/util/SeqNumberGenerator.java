package com.baidu.router.util;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Hands out increasing sequence numbers, safe across threads.
 */
public class SeqNumberGenerator {

    private final AtomicLong mNext = new AtomicLong();

    public long generate() {
        return mNext.incrementAndGet();
    }
}
