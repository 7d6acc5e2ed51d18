package com.baidu.router.filemanager.ui;

import com.baidu.router.filemanager.pickfile.StorageStatusMonitor.StateChangeListener;

/**
 * A storage volume came or went: the picker starts again at the volume list.
 */
class FilePickStorageListener implements StateChangeListener {

    final FilePickActivity activity;

    FilePickStorageListener(FilePickActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void onStorageStateChanged() {
        activity.browseTo("/", activity.curType);
    }
}
