/*
 * Applies a download transmitter's name and size changes to one DownloadTask and saves each one
 * through the task's own save methods.
 */
package com.baidu.router.filetransfer.tansmitter.option.impl;

import com.baidu.router.filetransfer.task.DownloadTask;
import com.baidu.router.util.FileHelper;
import com.baidu.router.util.netdisk.filetransfer.IUpdateCallback;

/**
 * Writes a download's new local name or size to the task and its row.
 */
public class DownloadTaskUCImpl implements IUpdateCallback {
    private final DownloadTask task;

    public DownloadTaskUCImpl(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void onFileNameUpdated(String name) {
        task.mFileName = name;
        // Keeps the directory part of the old path and appends the new name, so the file stays in
        // the same folder under its new name.
        task.mFilePath = FileHelper.getFileDirectory(task.mFilePath) + name;
        task.saveTaskLocalPath();
    }

    @Override
    public void onSizeUpdated(long size) {
        task.mSize = size;
        task.saveTaskSize();
    }
}
