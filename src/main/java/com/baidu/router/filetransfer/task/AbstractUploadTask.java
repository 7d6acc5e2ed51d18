/*
 * Base for upload tasks: marks them with mType 0, reads the local file size for a new task, and
 * forwards start, pause and remove to a transmitter obtained from the subclass's getTransmitter,
 * logging each call.
 */
package com.baidu.router.filetransfer.task;

import android.database.Cursor;

import com.baidu.router.util.RouterLog;

import java.io.File;

public abstract class AbstractUploadTask extends TransferTask {

    private static final String TAG = "AbstractUploadTask";

    public AbstractUploadTask(Cursor cursor) {
        super(cursor);
        mType = 0;

    }

    public AbstractUploadTask(String fileName, String localFilePath) {
        super(fileName, localFilePath);
        mType = 0;
        // Only the new-task path reads the size from disk; the cursor path does not touch the
        // file.
        initStateMachine();
    }

    // 读取本地文件大小
    private void initStateMachine() {
        File file = new File(mFilePath);
        // A missing path or a directory leaves mSize unchanged.
        if (file.exists() && file.isFile()) {
            mSize = file.length();
        }
    }

    @Override
    public void performPause() {
        RouterLog.i(TAG, "UploadTask performPause  taskName = " + mFileName);
        if (transmitter != null) {
            transmitter.pause();
        }
    }

    @Override
    public void performRemove() {
        RouterLog.i(TAG, "UploadTask performRemove  taskName = " + mFileName);
        if (transmitter != null) {
            transmitter.remove();
        }
    }

    @Override
    public void performStart() {
        RouterLog.d(TAG, "UploadTask performStart  taskName = " + mFileName);
        this.transmitter = getTransmitter();
        this.transmitter.start();
    }

}
