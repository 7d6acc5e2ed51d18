/*
 * Handles the reply to a play-URL request started by MyNetdiskActivity.getVideoLocalPath,
 * delivered through the handler given to the constructor. It acts only while the activity's
 * progress dialog is still showing. On success it passes the first returned URL, with the stored
 * path, fsId and size, to onRouterDownload. Otherwise it shows a failure toast. In both cases it
 * then posts the dialog's dismissal 500 ms later.
 */
package com.baidu.router.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.TextUtils;

import com.baidu.router.R;
import com.baidu.router.service.FileSystemService;
import com.baidu.router.service.FileSystemServiceHelper;
import com.baidu.router.util.RouterLog;
import com.baidu.router.util.ui.ToastUtil;

import java.util.ArrayList;

class GetVideoPlayUrlResultReceiver extends ResultReceiver {
	final MyNetdiskActivity activity;
	private String path;
	private String fsId;
	private long size;

	public GetVideoPlayUrlResultReceiver(
			MyNetdiskActivity activity, Handler handler, String path, String fsId,
			long size) {
		super(handler);
		this.activity = activity;
		this.path = path;
		this.fsId = fsId;
		this.size = size;
	}

	@Override
	protected void onReceiveResult(int resultCode, Bundle resultData) {
		super.onReceiveResult(resultCode, resultData);
		RouterLog.d(MyNetdiskActivity.TAG, "GetVideoPlayUrlResultReceiver===============" + resultCode);
		// A reply that arrives after the dialog is gone is dropped: no toast, no download and no
		// delayed dismissal.
		if (activity.mProgressDialog != null && activity.mProgressDialog.isShowing()) {
			switch (resultCode) {
			case FileSystemService.STATUS_SUCCESS:
				ArrayList<String> urlList = new ArrayList<String>();
				urlList = resultData.getStringArrayList("com.baidu.router.EXTRA_RESULT");
				if (urlList != null && urlList.size() > 0) {
					// Only the first URL is used. An empty one ends the success case early but
					// still reaches the delayed dismissal below.
					if (TextUtils.isEmpty(urlList.get(0))) {
						ToastUtil.getInstance().showToast(R.string.get_local_url_failure);
						break;
					}
					activity.onRouterDownload(path, urlList.get(0), fsId, size);
				} else {
					ToastUtil.getInstance().showToast(R.string.file_download_fail);
				}
				break;
			case FileSystemService.STATUS_FAILED:
				if (FileSystemServiceHelper.isNetWorkError(resultData)) {
					ToastUtil.getInstance().showToast(R.string.file_download_network_exception);
				} else {
					ToastUtil.getInstance().showToast(R.string.file_download_fail);
				}
				break;
			default:
				break;
			}
			if (activity.mProgressDialog != null) {
				activity.mMutiHandler.postDelayed(new DismissProgressRunnable(this), 500);
			}

		}
	}
}
