/*
 * Base for download tasks: both constructors mark the task as a download with mType 1 and a
 * transmitter type, and the perform methods drive a transmitter that performStart builds from the
 * subclass's getTransmitter.
 */
package com.baidu.router.filetransfer.task;

import android.database.Cursor;
import android.text.TextUtils;

import com.baidu.router.util.RouterLog;

public abstract class AbstractDownloadTask extends TransferTask {

    private static final String TAG = "AbstractDownloadTask";

    protected AbstractDownloadTask(Cursor cursor) {
        super(cursor);
        mType = 1;
        // A restored task keeps its stored transmitter type; only an empty one falls back to "1".
        if (TextUtils.isEmpty(mTransmitterType)) {
            mTransmitterType = "1";
        }

        RouterLog.d(TAG, " new DownloadTask  " + mRemoteUrl + " " + mFileName + " " + mFilePath);
    }

    protected AbstractDownloadTask(String fileName, String targetAbsolutePath, long size) {
        super(fileName, targetAbsolutePath);
        mType = 1;
        mTransmitterType = "1";
        mSize = size;
        RouterLog.d(TAG, "remotepath http = " + targetAbsolutePath);
    }

    @Override
    public void performPause() {
        if (transmitter != null) {
            transmitter.pause();
        }
    }

    @Override
    public void performRemove() {
        if (transmitter != null) {
            transmitter.remove();
        }
    }

    @Override
    public void performStart() {
        // Each start replaces the transmitter, so pause and remove reach the latest one; before
        // any start they do nothing.
        this.transmitter = getTransmitter();
        this.transmitter.start();
    }

}
