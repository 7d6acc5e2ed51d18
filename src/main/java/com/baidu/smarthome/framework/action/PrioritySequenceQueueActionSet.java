package com.baidu.smarthome.framework.action;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs its actions one after the other, in the order they were added, on one worker thread.
 */
public class PrioritySequenceQueueActionSet {
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    public void addAction(final Action action) {
        mExecutor.execute(new ActionRunner(action));
    }

    private static final class ActionRunner implements Runnable {
        private final Action mAction;

        ActionRunner(Action action) {
            mAction = action;
        }

        @Override
        public void run() {
            mAction.execute();
        }
    }
}
