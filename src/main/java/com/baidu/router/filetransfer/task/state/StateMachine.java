/*
 * Holds the current TaskState and forwards pause, remove and start to it, so the effect of each
 * command depends on which state is current.
 */
package com.baidu.router.filetransfer.task.state;

public class StateMachine {
    private TaskState currentState;

    public StateMachine(TaskState state) {
        currentState = state;
    }

    /**
     * Rejects null with a NullPointerException and returns the previous state; if the argument is
     * already current, the state stays the same and is returned.
     */
    public TaskState changeState(TaskState state) {
        if (null == state) {
            throw new NullPointerException();
        }
        TaskState oldValue = currentState;
        if (state != currentState) {
            currentState = state;
        }
        return oldValue;
    }

    public TaskState getCurrentState() {
        return currentState;
    }

    public void pause() {
        getCurrentState().pause();
    }

    public void remove() {
        getCurrentState().remove();
    }

    public void start() {
        getCurrentState().start();
    }
}
