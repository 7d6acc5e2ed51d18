package com.baidu.router.filetransfer.task;

import android.database.Cursor;

/**
 * Base of the uploads from the phone.
 */
public abstract class UploadTask extends AbstractUploadTask {

    protected UploadTask(Cursor cursor) {
        super(cursor);
    }

    protected UploadTask(String localFilePath, String remotePath) {
        super(localFilePath, remotePath);
    }
}
