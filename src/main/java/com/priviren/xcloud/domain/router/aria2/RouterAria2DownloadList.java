/*
 * Carries a router download-list request and its result: which subset of tasks to ask for and the
 * tasks returned. The nested ReqDownloadListType maps between its four constants and the integer
 * sent under "Type". The other key constants name the fields of each "List" entry, and those
 * fields match RouterAria2DownloadTask.
 */
package com.priviren.xcloud.domain.router.aria2;

import com.priviren.xcloud.domain.router.RouterBaseResponse;

import java.util.List;

public class RouterAria2DownloadList extends RouterBaseResponse {
	public static enum ReqDownloadListType {
		LIST_ALL(0), LIST_DOWNLOADING(1), LIST_FINISHED(2), LIST_PAUSED(3);

		/**
		 * Linear scan over the constants. A value with no match, such as 4 or -1, returns null, so
		 * callers must check before calling getValue on the result.
		 */
		public static ReqDownloadListType getTypeByValue(int value) {
			ReqDownloadListType[] values = ReqDownloadListType.values();
			for (ReqDownloadListType tmp : values) {
				if (tmp.getValue() == value) {
					return tmp;
				}
			}
			return null;
		}

		private int value;

		private ReqDownloadListType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

	}

	/**
	 * Request key for the list-type integer, for example 2 for LIST_FINISHED.
	 */
	public static final String KEY_REQUEST_TYPE = "Type";
	public static final String KEY_RESPONSE_LIST = "List";
	public static final String KEY_RESPONSE_GID = "Gid";
	public static final String KEY_RESPONSE_FILE_NAME = "FileName";
	public static final String KEY_RESPONSE_DOWNLOADED_FILE_SIZE = "DownloadFileSize";
	public static final String KEY_RESPONSE_DOWNLOAD_TOTAL_FILE_SIZE = "DownloadTotalFileSize";
	public static final String KEY_RESPONSE_DOWNLOAD_RATE = "DownloadRate";
	public static final String KEY_RESPONSE_DOWNLOAD_STATUS = "Status";
	private static final long serialVersionUID = 1L;

	/**
	 * Defaults to LIST_ALL (value 0), so a request built without setting it asks for every task.
	 */
	private ReqDownloadListType reqDownloadListType = ReqDownloadListType.LIST_ALL;
	/**
	 * No default: stays null until setDownloadList is called, even on a successful reply.
	 */
	private List<RouterAria2DownloadTask> downloadList;

	public List<RouterAria2DownloadTask> getDownloadList() {
		return downloadList;
	}

	public ReqDownloadListType getReqDownloadListType() {
		return reqDownloadListType;
	}

	public void setDownloadList(List<RouterAria2DownloadTask> downloadList) {
		this.downloadList = downloadList;
	}

	public void setReqDownloadListType(ReqDownloadListType reqDownloadListType) {
		this.reqDownloadListType = reqDownloadListType;
	}

	@Override
	public String toString() {
		return "RouterAria2DownloadList [reqDownloadListType=" + reqDownloadListType + ", downloadList=" + downloadList
				+ ", isSuccess=" + isSuccess + ", responseType=" + responseType + ", errorMsg=" + errorMsg + "]";
	}

}
