/*
 * Callback for a remote storage mount change, given the previous and the current status.
 */
package com.priviren.xcloud.interfaces;

import com.priviren.xcloud.type.RemoteStorageMountStatus;

public interface OnRemoteStorageMountStatusListener {
	void onRemoteStorageMountStatusChanged(RemoteStorageMountStatus preStatus, RemoteStorageMountStatus currentStatus);
}
