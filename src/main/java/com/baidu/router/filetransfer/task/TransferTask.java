package com.baidu.router.filetransfer.task;

import android.database.Cursor;

import com.baidu.router.util.FileHelper;
import com.baidu.router.util.netdisk.filetransfer.Transmitter;
import com.baidu.router.util.netdisk.filetransfer.TransmitterOptions;
import com.baidu.router.filetransfer.task.state.DeleteState;
import com.baidu.router.filetransfer.task.state.FailedState;
import com.baidu.router.filetransfer.task.state.FinishedState;
import com.baidu.router.filetransfer.task.state.PauseState;
import com.baidu.router.filetransfer.task.state.PendingState;
import com.baidu.router.filetransfer.task.state.RunningState;
import com.baidu.router.filetransfer.task.state.StateMachine;
import com.baidu.router.filetransfer.task.state.TaskState;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One transfer between the phone and the router disk or the cloud disk. mFilePath is the local
 * file, mRemoteUrl the remote one. The task moves through the states of its StateMachine; every
 * state change is told to the registered TaskStateChangeListeners (the schedulers).
 */
public abstract class TransferTask {

    public String mTaskId = "";
    public String mFilePath = "";
    public String mRemoteUrl = "";
    public String mFileName = "";
    /**
     * 0 upload, 1 download.
     */
    public int mType;
    /**
     * The row type of the transfer tables: 1 phone to router, 2 router to phone, 3 phone to
     * cloud, 4 cloud to phone.
     */
    public int mSubType;
    public String mTransmitterType;
    public String data2;
    public String data3;
    public String data4;
    public long mDate;
    public long mFinishDate;
    public long mSize;
    public long mOffset;
    public int mProgress;
    public long mRate;
    public String mTransmitRate;
    public int extraInfoNum;
    /**
     * When set, every state change is also sent to MessageUtil's handlers.
     */
    public boolean isBroadcastNotify = true;

    protected Transmitter transmitter;

    private final StateMachine stateMachine;
    private final List<TaskStateChangeListener> stateListeners = new ArrayList<TaskStateChangeListener>();

    private TaskState pendingState;
    private TaskState runningState;
    private TaskState pauseState;
    private TaskState failedState;
    private TaskState finishedState;
    private TaskState deleteState;

    /**
     * A task restored from a database row; the subclass loads the row's fields.
     */
    protected TransferTask(Cursor cursor) {
        stateMachine = new StateMachine(getPendingState());
    }

    /**
     * A new task. The add date is the local file's modification time when the file exists, so the
     * same unchanged file gives the same date again.
     */
    protected TransferTask(String localPath, String remotePath) {
        stateMachine = new StateMachine(getPendingState());
        mFilePath = localPath;
        mRemoteUrl = remotePath;
        mFileName = FileHelper.getFileName(localPath);
        File file = new File(localPath);
        mDate = file.exists() ? file.lastModified() : System.currentTimeMillis();
    }

    /**
     * Options of a transmitter that reports to nobody; the kinds of task that transfer override
     * it with their callbacks.
     */
    protected TransmitterOptions generateTransmitterOptions() {
        return new TransmitterOptions.Builder().build();
    }

    protected abstract Transmitter getTransmitter();

    public abstract void performStart();

    public abstract void performPause();

    public abstract void performRemove();

    public abstract boolean deleteTempFile();

    public abstract boolean deleteFinishFile();

    public abstract void saveTaskOffset();

    public abstract void saveTaskSize();

    public void start() {
        stateMachine.start();
    }

    public void pause() {
        stateMachine.pause();
    }

    public void remove() {
        stateMachine.remove();
    }

    public int getCurrentState() {
        return stateMachine.getCurrentState().getValue();
    }

    /**
     * Sets the state restored from the database, without telling anyone.
     */
    public void setState(TaskState state) {
        stateMachine.changeState(state);
    }

    /**
     * Changes the state and tells the listeners the old and new values. Setting the current state
     * again tells nobody.
     */
    public void setTaskState(TaskState state) {
        TaskState old = stateMachine.changeState(state);
        if (old == state) {
            return;
        }
        List<TaskStateChangeListener> listeners;
        synchronized (stateListeners) {
            listeners = new ArrayList<TaskStateChangeListener>(stateListeners);
        }
        for (TaskStateChangeListener listener : listeners) {
            listener.onTaskStateChange(mTaskId, old.getValue(), state.getValue());
        }
    }

    /**
     * The end of a removed task: it takes the delete state.
     */
    public void deleteTaskState(TaskState state) {
        setTaskState(state);
    }

    public void addStateListener(TaskStateChangeListener listener) {
        synchronized (stateListeners) {
            if (!stateListeners.contains(listener)) {
                stateListeners.add(listener);
            }
        }
    }

    public void removeStateListener(TaskStateChangeListener listener) {
        synchronized (stateListeners) {
            stateListeners.remove(listener);
        }
    }

    public TaskState getPendingState() {
        if (pendingState == null) {
            pendingState = new PendingState(this);
        }
        return pendingState;
    }

    public TaskState getRunningState() {
        if (runningState == null) {
            runningState = new RunningState(this);
        }
        return runningState;
    }

    public TaskState getPauseState() {
        if (pauseState == null) {
            pauseState = new PauseState(this);
        }
        return pauseState;
    }

    public TaskState getFailedState() {
        if (failedState == null) {
            failedState = new FailedState(this);
        }
        return failedState;
    }

    public TaskState getFinishedState() {
        if (finishedState == null) {
            finishedState = new FinishedState(this);
        }
        return finishedState;
    }

    public TaskState getDeleteState() {
        if (deleteState == null) {
            deleteState = new DeleteState(this);
        }
        return deleteState;
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        mProgress = progress;
    }

    public String getLocalFilePath() {
        return mFilePath;
    }

    public File getFile() {
        return new File(getLocalFilePath());
    }

    /**
     * Tasks with the same id are the same task.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof TransferTask && mTaskId != null && mTaskId.equals(((TransferTask) o).mTaskId);
    }

    @Override
    public int hashCode() {
        return mTaskId == null ? 0 : mTaskId.hashCode();
    }
}
