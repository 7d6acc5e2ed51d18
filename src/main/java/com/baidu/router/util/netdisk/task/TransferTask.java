/*
 * Base for one transfer: it holds paths, size, progress and database fields, and owns a
 * TaskStateMachine that starts in the pending state and handles pause and start. setTaskState is
 * the single route for state changes: it notifies the listener, switches the machine, persists the
 * state with extraInfoNum, broadcasts through MessageUtil, and drops the transmitter in terminal
 * states. State objects are created lazily, one per kind per task, so setTaskState can compare
 * them by identity. Subclasses supply the transmitter and the perform* actions.
 */
package com.baidu.router.util.netdisk.task;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.router.RouterApplication;
import com.baidu.router.util.FileHelper;
import com.baidu.router.util.RouterLog;
import com.baidu.router.util.RouterUtil;
import com.baidu.router.util.netdisk.filetransfer.Transmitter;

import java.io.File;
import java.util.regex.Pattern;

public abstract class TransferTask {

    /**
     * These extra-info codes end up in extraInfoNum, which setTaskState persists alongside the
     * state.
     */
    public static final int EXTRAINFONUM_FILE_NOT_EXIST = 1;

    public static final int EXTRAINFONUM_NO = 0;

    public static final int EXTRAINFONUM_NO_REMOTE_SPACE = 2;

    public static final int EXTRAINFONUM_NO_SDCARD_SPACE = 3;

    public static final int EXTRAINFONUM_UPLOAD_BY_OTHER_APP = 4;

    public static final int TYPE_TASK_DOWNLOAD = 1;

    public static final int TYPE_TASK_PHOTO = 2;

    public static final int TYPE_TASK_VIDEO = 3;

    private TaskState finishedState;

    private TaskState runningState;

    private TaskState pauseState;

    private TaskState failedState;

    private TaskState pendingState;

    public String data2;

    public String data3;

    public String data4;

    public String mDate;

    public long mOffset;

    public String mTransmitRate;

    public String mTransmitterType;

    protected TaskStateMachine stateMachine;

    protected TaskStateChangedListener taskStateChangedListener;

    protected Transmitter transmitter;

    /**
     * Defaults to -1; equals and the TaskManager indexes both key on this id.
     */
    public int mTaskId = -1;

    public String mFilePath = "";

    public String mRemoteUrl = "";

    public String mFileName = "";

    public int mType = TYPE_TASK_DOWNLOAD;

    public int mProgress = 0;

    public long mSize = 0;

    public int extraInfoNum = 0;

    /**
     * Serialises the state check, listener call and machine switch in setTaskState.
     */
    protected final Object stateLock = new Object();

    /**
     * Kept separate from stateLock so progress updates never wait on a state change.
     */
    private final Object progressLock = new Object();

    private boolean notifyEnabled = true;

    /**
     * The state machine is attached before the cursor fields are loaded, and the display name is
     * taken from the loaded local path.
     */
    public TransferTask(Cursor cursor) {
        initStateMachine();
        TaskDBManager.loadTaskByCursor(RouterApplication.getInstance(),this, cursor);
        setFileName(FileHelper.getFileNameDisplay(this.mFilePath));
    }

    /**
     * Remote paths that are not http or https URLs have every "//" collapsed to "/", e.g.
     * "/dir//f.txt" becomes "/dir/f.txt". Replacement is non-overlapping, so "///a" becomes "//a".
     * http and https URLs are kept as given.
     */
    public TransferTask(String localFilePath, String serverFilePath) {
        mFilePath = localFilePath;
        mRemoteUrl = serverFilePath;
        if (!mRemoteUrl.startsWith("http://") && !mRemoteUrl.startsWith("https://")) {
            if (mRemoteUrl.startsWith("//")) {
                mRemoteUrl = mRemoteUrl.replace("//", "/");
            } else {
                mRemoteUrl = mRemoteUrl.replaceAll("//", "/");
            }
        }
        // The machine is created after the path is normalised, so it starts pending like the
        // cursor-built tasks.
        initStateMachine();
        setFileName(FileHelper.getFileNameDisplay(this.mFilePath));
        RouterLog.i("TransferTask", "remote path " + serverFilePath);
    }

    /**
     * Every task begins in its own pending state; a second call would throw from
     * attachStateMachine.
     */
    private void initStateMachine() {
        attachStateMachine(new TaskStateMachine(this, getPendingState()));
    }

    final void scanFile(Context ctx, String path) {
        Uri uri = Uri.parse("file://" + path);
        ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        RouterLog.i("TransferTask", "scan file = " + path);
    }

    private void setFileName(String fileName) {
        mFileName = fileName;
    }

    /**
     * Uses find(), so the pattern may match anywhere in the path; an empty or null path gives
     * false.
     */
    private boolean matchesLocalPath(Pattern pattern) {
        String path = getLocalFilePath();
        return !TextUtils.isEmpty(path) && pattern.matcher(path).find();
    }

    /**
     * The message fields map in order: what is the type, arg1 the id and arg2 the state; a null
     * handler sends nothing.
     */
    public static void sendNotifyMsg(Handler handler, int taskType, int taskId, int taskState) {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = taskType;
            msg.arg1 = taskId;
            msg.arg2 = taskState;
            msg.sendToTarget();
        }
    }

    void dispatchState(TaskState state) {
        if (stateMachine != null) {
            stateMachine.setState(state);
        }
    }

    /**
     * The machine can be attached only once per task; another attempt throws rather than replacing
     * it.
     */
    void attachStateMachine(TaskStateMachine stateMachine) {
        if (this.stateMachine != null) {
            throw new IllegalArgumentException("StateMachine has been set before.");
        } else {
            this.stateMachine = stateMachine;
        }
    }

    void setStateListener(TaskStateChangedListener listener) {
        taskStateChangedListener = listener;
    }

    /**
     * Two tasks with the same mTaskId are equal, which is what downloadList contains and remove
     * calls in TaskManager depend on.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else if (((TransferTask) o).mTaskId == mTaskId) {
            return true;
        } else {
            return super.equals(o);
        }
    }

    public int getExtraInfoNum() {
        return extraInfoNum;
    }

    /**
     * Each lazy getter returns the same instance on every call, which the identity check at the
     * start of setTaskState relies on.
     */
    public TaskState getFailedState() {
        if (failedState == null) {
            failedState = new FailedState(this);
        }

        return failedState;
    }

    public File getFile() {
        return new File(getLocalFilePath());
    }

    public String getFileName() {
        return mFileName;
    }

    public TaskState getFinishedState() {
        if (finishedState == null) {
            finishedState = new FinishedState(this);
        }
        return finishedState;
    }

    public String getLocalFilePath() {
        return FileHelper.removeBN(this.mFilePath);
    }

    public TaskState getPauseState() {
        if (pauseState == null) {
            pauseState = new PauseState(this);
        }

        return pauseState;
    }

    public TaskState getPendingState() {
        if (pendingState == null) {
            pendingState = new PendingState(this);
        }

        return pendingState;
    }

    public int getProgress() {
        synchronized (progressLock) {
            return mProgress;
        }
    }

    public TaskState getRunningState() {
        if (runningState == null) {
            runningState = new RunningState(this);
        }

        return runningState;
    }

    /**
     * Both constructors attach a machine, so this does not see a null machine for tasks built
     * through them.
     */
    public TaskState getTaskState() {
        return stateMachine.getState();
    }

    protected abstract Transmitter getTransmitter();

    public boolean isImageTask() {
        return matchesLocalPath(RouterUtil.IMAGE_PATTERN);
    }

    public boolean isVideoTask() {
        return matchesLocalPath(RouterUtil.VIDEO_PATTERN);
    }

    public void pause() {
        if (stateMachine != null) {
            stateMachine.pause();
        } else {
            performPause();
        }
    }

    protected abstract void performPause();

    protected abstract void performRemove();

    protected abstract void performStart();

    public void remove() {
        performRemove();
    }

    public void setProgress(int newProgress) {
        synchronized (progressLock) {
            mProgress = newProgress;
        }

        RouterLog.d("TransferTask", "DownloadTask setProgress " + newProgress + " taskName = "
                + mFileName);
    }

    /**
     * Setting the current state instance again returns at once, with no listener call, database
     * write or message. Otherwise the listener gets the old and new values before the machine
     * switches.
     */
    public void setTaskState(TaskState taskState) {

        synchronized (stateLock) {
            if ((taskState != null && taskState == getTaskState())) {
                return;
            }

            if (mType == TransferTask.TYPE_TASK_DOWNLOAD
                    && taskState.value == getFailedState().getValue()
                    && extraInfoNum != EXTRAINFONUM_NO_SDCARD_SPACE) {
            }

            if (taskStateChangedListener != null) {
                taskStateChangedListener.onStateChanged(getTaskState().getValue(), taskState.getValue());
            }
            if (taskState != null) {
                stateMachine.setState(taskState).getValue();
            }

        }

        if (getTaskState().getValue() == TaskState.STATE_TASK_FINISHED
                && mType == TransferTask.TYPE_TASK_DOWNLOAD
                && !((DownloadTask) this).isTaskPreview()) {

        }

        // A finished download with a remote URL starts a TaskStateUpdater thread, so that work
        // runs off the caller's thread.
        if (mType == TransferTask.TYPE_TASK_DOWNLOAD && getTaskState().getValue() ==
                TaskState.STATE_TASK_FINISHED
                && mRemoteUrl != null) {
            new Thread(new TaskStateUpdater(this)).start();
        }
        RouterLog.d("TransferTask", "asyncProcessUploadFile setTaskState 3 " + mFileName);
        // The state is persisted outside stateLock, after the switch, together with the current
        // extraInfoNum.
        TaskDBManager.updateTaskState(mTaskId, getTaskState(), extraInfoNum);

        if(notifyEnabled) {
            int msgType = 0;
            // Download tasks send MESSAGE_DOWNLOAD_UPDATE; every other type sends message type 0.
            if (mType == TYPE_TASK_DOWNLOAD) {
                msgType = MessageUtil.MESSAGE_DOWNLOAD_UPDATE;
            }
            RouterLog.v("TransferTask",
                    "sendMsg mState=" + getTaskState().getValue() + "msg_type=" + msgType);
            MessageUtil.sendMsg(msgType, mTaskId, getTaskState().getValue());
        }

        RouterLog.d("TransferTask", "asyncProcessUploadFile setTaskState 6 " + mFileName);

        // Compares by value, so reaching failed or finished through any state instance drops the
        // transmitter.
        if (taskState != null && (taskState.value == getFailedState().getValue()
                || taskState.value == getFinishedState().getValue())) {
            unbindTransmit();
        }

    }

    public void setTransmitterType(String transmitterType) {
        mTransmitterType = transmitterType;
    }

    public void start() {
        if (stateMachine != null) {
            stateMachine.start();
        } else {
            performStart();
        }
    }

    protected void unbindTransmit() {
        transmitter = null;
    }
}
