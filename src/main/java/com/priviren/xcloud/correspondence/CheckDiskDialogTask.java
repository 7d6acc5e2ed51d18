/*
 * Shows the shared disk-check progress dialog when asked to, keeping it in
 * ConnectionUtil.checkStatusDialog so that a dialog already on screen is not opened twice.
 */
package com.priviren.xcloud.correspondence;

import android.content.Context;

import com.priviren.xcloud.R;
import com.priviren.xcloud.widget.expand.XProgressDialog;

class CheckDiskDialogTask implements Runnable {
	
	private final boolean isShowCheckDiskDialog;
	private final Context context;

	CheckDiskDialogTask(boolean isShowCheckDiskDialog, Context context) {
		this.isShowCheckDiskDialog = isShowCheckDiskDialog;
		this.context = context;
	}

	@Override
	public void run() {
		// 首先看是否需要显示检测对话框
		if (isShowCheckDiskDialog) {
			// 看看检测状态的对话框是不是已经在显示
			if (ConnectionUtil.checkStatusDialog == null
					|| !ConnectionUtil.checkStatusDialog.isShowing())
				ConnectionUtil.checkStatusDialog = XProgressDialog.show(context,
						R.string.check_router_disk_tip);
		}
	}

}
