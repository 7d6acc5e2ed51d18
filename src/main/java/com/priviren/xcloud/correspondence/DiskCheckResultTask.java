/*
 * Ends a disk check on the UI side. It closes and clears the shared check dialog, then shows a
 * short toast when the disk is not usable.
 */
package com.priviren.xcloud.correspondence;

import android.widget.Toast;

import com.priviren.xcloud.R;
import com.priviren.xcloud.widget.expand.XToast;

class DiskCheckResultTask implements Runnable {
	
	private final boolean usable;

	DiskCheckResultTask(boolean usable) {
		this.usable = usable;
	}

	@Override
	public void run() {
		if (ConnectionUtil.checkStatusDialog != null
				&& ConnectionUtil.checkStatusDialog.isShowing()) {
			ConnectionUtil.checkStatusDialog.dismiss();
			ConnectionUtil.checkStatusDialog = null;
		}

		if (!usable)
			XToast.showToast(R.string.check_router_disk_no_disk_tip,
					Toast.LENGTH_SHORT);
	}

}
