/*
 * Decides on a background thread whether the router's storage can be used. When the context is an
 * Activity, it posts a result task to the UI thread, then reports the outcome to the callback.
 */
package com.priviren.xcloud.correspondence;

import android.app.Activity;
import android.content.Context;

import com.priviren.xcloud.type.RemoteStorageMountStatus;

class MountStatusCheckThread extends Thread {
	
	private final RemoteStorageMountStatus remoteStorageMountStatus;
	private final Context context;
	private final ConnectionUtil.CheckStatusCallback callback;

	MountStatusCheckThread(RemoteStorageMountStatus remoteStorageMountStatus,
			Context context, ConnectionUtil.CheckStatusCallback callback) {
		super();
		this.remoteStorageMountStatus = remoteStorageMountStatus;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void run() {
		boolean isUsableOfDisk;
		int resultCode;
		// Only the checking state asks the router, using query type 8. Other states decide
		// directly and use -99 as the code for the case where no query was made.
		switch (remoteStorageMountStatus) {
		case STATUS_INIT_AND_CHECKING:
			resultCode = ConnectionUtil.dtConnection
					.ConnectInfoRemote(8);
			if (resultCode == 1) {
				isUsableOfDisk = true;
			} else {
				isUsableOfDisk = false;
			}
			break;
		case STATUS_NOT_MOUNT:
			isUsableOfDisk = false;
			resultCode = -99;
			break;
		default:
			isUsableOfDisk = true;
			resultCode = -99;
			break;
		}
		if (context instanceof Activity)
			((Activity) context).runOnUiThread(new MountStatusResultTask(this, isUsableOfDisk, resultCode));
		// This runs on the worker thread and may happen before the UI task has run.
		callback.callback(isUsableOfDisk);
	}
	
}
