package com.baidu.smarthome.framework.action;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A unit of work an action set runs off the main thread, named and numbered by its caller.
 */
public abstract class Action {
    private static final AtomicLong NEXT_ID = new AtomicLong();

    public final String mName;
    public final long mId;

    protected Action(String name, long id) {
        mName = name;
        mId = id;
    }

    public static long generateId() {
        return NEXT_ID.incrementAndGet();
    }

    /**
     * Runs on the action set's worker thread.
     */
    public abstract void execute();
}
