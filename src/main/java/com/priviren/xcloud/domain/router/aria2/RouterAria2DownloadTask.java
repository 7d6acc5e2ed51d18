/*
 * Models one download task as shown in a list: its Gid, file name, byte counts, rate, status and a
 * checked flag. Setting either byte count recomputes downloadPercent, which has no setter of its
 * own, so it tracks the sizes last set. The nested Aria2DownloadTaskStatus maps integer codes to
 * constants and falls back to an error status for codes it does not know.
 */
package com.priviren.xcloud.domain.router.aria2;

import com.priviren.xcloud.domain.Domain;

public class RouterAria2DownloadTask extends Domain {
	public static enum Aria2DownloadTaskStatus {
		STATUS_DOWNLOAD_FINISHED(1), STATUS_DOWNLOADING(2), STATUS_DOWNLOAD_PAUSED(3), STATUS_DOWNLOAD_STOPPED(4), STATUS_DOWNLOAD_WAITING(
				5), STATUS_DOWNLOAD_ERROR(-1), STATUS_TASK_NOT_EXIST(-2), STATUS_ERROR_BT_EXIST(
				-3), STATUS_ERROR_BT_EXIST_AND_FINISH(-4);

		/**
		 * An unknown code, such as 0 or 6, returns STATUS_DOWNLOAD_ERROR (-1), so the result is
		 * never null, unlike ReqDownloadListType and Aria2DownloadType lookups.
		 */
		public static Aria2DownloadTaskStatus getTypeByValue(int value) {
			Aria2DownloadTaskStatus[] values = Aria2DownloadTaskStatus.values();
			for (Aria2DownloadTaskStatus tmp : values) {
				if (tmp.getValue() == value) {
					return tmp;
				}
			}
			return Aria2DownloadTaskStatus.STATUS_DOWNLOAD_ERROR;
		}

		private int value;

		private Aria2DownloadTaskStatus(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

	}

	private static final long serialVersionUID = 1L;

	private String gID = "";
	private String fileName = "";
	private long downloadRate;
	private long downloadTotalFileSize;
	private long downloadedFileSize;
	private Aria2DownloadTaskStatus status;
	private int downloadPercent;
	/**
	 * Not read from the reply; it changes only through setChecked and is printed by toString.
	 */
	private boolean isChecked;

	/**
	 * Float division keeps the fraction: 1,536 of 4,096 bytes gives 0.375 × 100 = 37.5, which the
	 * int cast truncates to 37. With integer division the result would stay 0 until the download
	 * finished.
	 */
	private void calcDownloadPercent() {
		// A zero total would give an infinite or NaN ratio, so it is reported as 0 percent.
		if (this.downloadTotalFileSize != 0) {
			int tmpPercent = (int) (((float) this.downloadedFileSize / this.downloadTotalFileSize) * 100);
			// Caps over-counts: 5,000 of 4,000 bytes computes 125 and is stored as 100.
			if (tmpPercent > 100) {
				this.downloadPercent = 100;
			} else {
				this.downloadPercent = tmpPercent;
			}
		} else {
			this.downloadPercent = 0;
		}
	}

	public int getDownloadPercent() {
		return downloadPercent;
	}

	public long getDownloadRate() {
		return downloadRate;
	}

	public long getDownloadTotalFileSize() {
		return downloadTotalFileSize;
	}

	public long getDownloadedFileSize() {
		return downloadedFileSize;
	}

	public String getFileName() {
		return fileName;
	}

	public Aria2DownloadTaskStatus getStatus() {
		return status;
	}

	public String getgID() {
		return gID;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public void setDownloadRate(long downloadRate) {
		this.downloadRate = downloadRate;
	}

	public void setDownloadTotalFileSize(long downloadTotalFileSize) {
		this.downloadTotalFileSize = downloadTotalFileSize;
		// Each size setter recomputes from the current other size, so after only one of the two
		// calls the percent mixes the new value with the old one.
		calcDownloadPercent();
	}

	public void setDownloadedFileSize(long downloadedFileSize) {
		this.downloadedFileSize = downloadedFileSize;
		calcDownloadPercent();
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setStatus(Aria2DownloadTaskStatus status) {
		this.status = status;
	}

	public void setgID(String gID) {
		this.gID = gID;
	}

	@Override
	public String toString() {
		return "RouterAria2DownloadTask [gID=" + gID + ", fileName=" + fileName + ", downloadRate=" + downloadRate
				+ ", downloadTotalFileSize=" + downloadTotalFileSize + ", downloadedFileSize=" + downloadedFileSize
				+ ", status=" + status + ", downloadPercent=" + downloadPercent + ", isChecked=" + isChecked + "]";
	}

}
