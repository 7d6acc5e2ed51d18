/*
 * Receives updated DownloadFile lists for three separate lists: active downloads, finished
 * downloads and XCloud share downloads.
 */
package com.priviren.xcloud.interfaces;

import java.util.List;
import com.priviren.xcloud.domain.DownloadFile;

public interface OnFileDownloadListChangedListener {
	void onFileDownloadListChanged(List<DownloadFile> downloadFileList);
	void onFileDownloadFinishedListChanged(List<DownloadFile> downloadFileFinishedList);
	void onFileDownloadXCloudShareListChanged(List<DownloadFile> downloadFileList);
}
