/*
 * Follows one DownloadFile through start, progress with the downloaded size, and then completion
 * or error.
 */
package com.priviren.xcloud.interfaces;

import com.priviren.xcloud.domain.DownloadFile;

public interface OnFileDownloadListener {
	void onFileDownloadStarted(DownloadFile downloadFile);
	void onFileDownloading(DownloadFile downloadFile, long downloadedSize);
	void onFileDownloadComplete(DownloadFile downloadFile);
	void onFileDownloadError(DownloadFile downloadFile);
}
