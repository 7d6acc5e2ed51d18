/*
 * Carries a status query for one download, keyed by its Gid, and the progress read back: bytes
 * downloaded, total bytes, rate and task status. It reuses Aria2DownloadTaskStatus from
 * RouterAria2DownloadTask. Unlike that class, it derives no percentage, so any ratio must be
 * computed from the two sizes by the caller.
 */
package com.priviren.xcloud.domain.router.aria2;

import com.priviren.xcloud.domain.router.RouterBaseResponse;
import com.priviren.xcloud.domain.router.aria2.RouterAria2DownloadTask.Aria2DownloadTaskStatus;

public class RouterAria2DownloadStatus extends RouterBaseResponse {
	/**
	 * Request key, while the other constants name fields of the reply.
	 */
	public static final String KEY_REQUEST_GID = "Gid";
	public static final String KEY_RESPONSE_DOWNLOADED_FILE_SIZE = "DownloadFileSize";
	public static final String KEY_RESPONSE_DOWNLOAD_TOTAL_FILE_SIZE = "DownloadTotalFileSize";
	public static final String KEY_RESPONSE_DOWNLOAD_RATE = "DownloadRate";
	public static final String KEY_RESPONSE_STATUS = "Status";
	private static final long serialVersionUID = 1L;

	/**
	 * Starts as an empty string rather than null, so string calls on it are safe before setgID.
	 */
	private String gID = "";
	/**
	 * These three longs default to 0 until set, so an unfilled status shows zero progress.
	 */
	private long downloadRate;
	private long downloadTotalFileSize;
	private long downloadedFileSize;
	/**
	 * Null until set. When it is filled through Aria2DownloadTaskStatus.getTypeByValue, an unknown
	 * code arrives as STATUS_DOWNLOAD_ERROR instead of null.
	 */
	private Aria2DownloadTaskStatus status;

	public long getDownloadRate() {
		return downloadRate;
	}

	public long getDownloadTotalFileSize() {
		return downloadTotalFileSize;
	}

	public long getDownloadedFileSize() {
		return downloadedFileSize;
	}

	public Aria2DownloadTaskStatus getStatus() {
		return status;
	}

	public String getgID() {
		return gID;
	}

	public void setDownloadRate(long downloadRate) {
		this.downloadRate = downloadRate;
	}

	public void setDownloadTotalFileSize(long downloadTotalFileSize) {
		this.downloadTotalFileSize = downloadTotalFileSize;
	}

	public void setDownloadedFileSize(long downloadedFileSize) {
		this.downloadedFileSize = downloadedFileSize;
	}

	public void setStatus(Aria2DownloadTaskStatus status) {
		this.status = status;
	}

	public void setgID(String gID) {
		this.gID = gID;
	}

	@Override
	public String toString() {
		return "RouterAria2DownloadStatus [gID=" + gID + ", downloadRate=" + downloadRate + ", downloadTotalFileSize="
				+ downloadTotalFileSize + ", downloadedFileSize=" + downloadedFileSize + ", status=" + status
				+ ", isSuccess=" + isSuccess + ", responseType=" + responseType + ", errorMsg=" + errorMsg + "]";
	}

}
