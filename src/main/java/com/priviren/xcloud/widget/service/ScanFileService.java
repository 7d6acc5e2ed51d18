/*
 * Runs a local media scan on IntentService's worker thread and picks image, video, audio or all
 * media from the intent's file-type extra.
 */
package com.priviren.xcloud.widget.service;

import android.app.IntentService;
import android.content.Intent;

import com.priviren.xcloud.util.ScanUtil;

/**
 * 在后台扫描本地媒体文件, 扫描的类型由 ScanUtil.FILE_TYPE_PARAM 给出
 */
public class ScanFileService extends IntentService {

	public ScanFileService() {
		super("ScanFileService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// A null intent, a missing extra or an unknown type all lead to scanning every media type.
		String fileType = intent == null ? null : intent.getStringExtra(ScanUtil.FILE_TYPE_PARAM);
		ScanUtil scanUtil = ScanUtil.getInstance();
		if (ScanUtil.FILE_TYPE_IMAGE.equals(fileType)) {
			scanUtil.scanLocalImage(this);
		} else if (ScanUtil.FILE_TYPE_VIDEO.equals(fileType)) {
			scanUtil.scanLocalVideo(this);
		} else if (ScanUtil.FILE_TYPE_AUDIO.equals(fileType)) {
			scanUtil.scanLocalAudio(this);
		} else {
			scanUtil.scanAllLocalMedia(this);
		}
	}
}
