/*
 * Worker thread that applies its factory's priority to itself as it starts.
 */
package com.baidu.smarthome.communication.internal.task;

import android.os.Process;

class PriorityThread extends Thread {

    final PriorityThreadFactory factory;

    PriorityThread(PriorityThreadFactory priorityThreadFactory, Runnable runnable, String name) {
        super(runnable, name);
        this.factory = priorityThreadFactory;
    }

    @Override
    public void run() {
        // setThreadPriority(int) acts on the calling thread, so it runs here on the new thread
        // rather than in the constructor.
        Process.setThreadPriority(factory.priority);
        super.run();
    }

}
