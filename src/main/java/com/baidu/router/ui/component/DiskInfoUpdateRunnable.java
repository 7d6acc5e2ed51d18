/*
 * Fills the aggregate download screen's capacity label with the router disk's used and total size,
 * each formatted by Formatter.formatFileSize.
 */
package com.baidu.router.ui.component;

import android.text.format.Formatter;

import com.baidu.router.R;
import com.baidu.router.device.WifiDiskInfo;
import com.baidu.routerapi.model.DiskInfo;

/**
 * Shows the router disk's used and total size once they are read.
 */
class DiskInfoUpdateRunnable implements Runnable {
    final AggregateDownloadListFragment fragment;
    final WifiDiskInfo disk;

    DiskInfoUpdateRunnable(AggregateDownloadListFragment fragment, WifiDiskInfo disk) {
        this.fragment = fragment;
        this.disk = disk;
    }

    @Override
    public void run() {
        DiskInfo info = disk.getDiskInfo();
        // Does nothing while the disk info is not read yet, while the fragment is detached
        // (getString and getActivity need it), or while the label does not exist.
        if (info != null && fragment.isAdded() && fragment.mCapacity != null) {
            fragment.mCapacity.setText(fragment.getString(R.string.download_disk_capacity,
                    Formatter.formatFileSize(fragment.getActivity(), info.usedSize),
                    Formatter.formatFileSize(fragment.getActivity(), info.totalSize)));
        }
    }
}
