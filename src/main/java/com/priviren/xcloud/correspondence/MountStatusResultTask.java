/*
 * Runs on the UI thread: it closes the shared check dialog, then explains an unusable disk with a
 * toast chosen by the result code.
 */
package com.priviren.xcloud.correspondence;

import android.widget.Toast;

import com.priviren.xcloud.R;
import com.priviren.xcloud.widget.expand.XToast;

class MountStatusResultTask implements Runnable {
	
	final MountStatusCheckThread checkThread;
	
	private final boolean isUsableOfDisk;
	private final int resultCode;

	MountStatusResultTask(MountStatusCheckThread thread,
			boolean isUsableOfDisk, int resultCode) {
		this.checkThread = thread;
		this.isUsableOfDisk = isUsableOfDisk;
		this.resultCode = resultCode;
	}

	@Override
	public void run() {
		if (ConnectionUtil.checkStatusDialog != null
				&& ConnectionUtil.checkStatusDialog.isShowing()) {
			ConnectionUtil.checkStatusDialog.dismiss();
			ConnectionUtil.checkStatusDialog = null;
		}

		// For example, code -1 shows the network-timeout toast, code 0 or -99 shows the no-disk
		// toast, and code 1 shows nothing.
		if (!isUsableOfDisk) {
			if (resultCode == -1) {
				XToast.showToast(R.string.global_network_timeout,
						Toast.LENGTH_SHORT);
			} else if (resultCode != 1) {
				XToast.showToast(R.string.check_router_disk_no_disk_tip,
						Toast.LENGTH_SHORT);
			}
		}
	}
}
