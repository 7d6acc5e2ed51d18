package com.baidu.router.filetransfer.tansmitter.option.impl;

import com.baidu.router.filetransfer.task.UploadTask;
import com.baidu.router.util.netdisk.filetransfer.IUpdateCallback;

/**
 * Writes an upload's new remote name or size to the task and its row.
 */
public class UploadTaskUCImpl implements IUpdateCallback {
    private final UploadTask task;

    public UploadTaskUCImpl(UploadTask task) {
        this.task = task;
    }

    @Override
    public void onFileNameUpdated(String name) {
        task.mFileName = name;
    }

    @Override
    public void onSizeUpdated(long size) {
        task.mSize = size;
        task.saveTaskSize();
    }
}
