/*
 * Callback that receives a remote device's disk info from before and after a change.
 */
package com.priviren.xcloud.interfaces;

import com.priviren.xcloud.domain.DeviceDiskInfo;

public interface OnRemoteStorageChangedListener {

    void onRemoteStorageChanged(DeviceDiskInfo deviceDiskInfoOld, DeviceDiskInfo deviceDiskInfoNew);
}
